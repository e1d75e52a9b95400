/*
 * Feeds a one-column grid of shared works and binds each Template into a recycled item view. FEED
 * items, and HOT items shown for a given template, use the plain image layout; HOT items with no
 * template use the framed hot image. Each bind attaches new listeners for like, collect, comment,
 * share, author and image taps, all of which report to SquareActionListener. Long presses open the
 * super dialog only while the super_mode preference is on.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.WorkActionDialog;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.WorksListRequest.WorksType;
import com.brarolio.colorfill.widgets.FramePhoto;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.MomiToggleButton;

public class SquareAdapter extends GridAdapter {
  private FragmentManager fragmentManager;
  private TemplateList templates;
  private WorksType worksType;

  /**
   * Passed to GridAdapter, so each row holds one item.
   */
  private static final int COLUMN_COUNT = 1;

  /**
   * Non-null when the list belongs to one template; it only changes how HOT items are shown.
   */
  private TemplateInfo templateInfo;

  public SquareAdapter(FragmentManager fragmentManager, TemplateList templates,
      WorksType worksType, TemplateInfo templateInfo) {
    super(COLUMN_COUNT);
    this.templates = templates;
    this.fragmentManager = fragmentManager;
    this.worksType = worksType;
    this.templateInfo = templateInfo;
  }

  @Override public int getItemCount() {
    return templates.size();
  }

  @Override public Object getItemData(int position) {
    return templates.get(position);
  }

  /**
   * Reuses the holder kept in the view's tag. bindItem then sets text and listeners again for the
   * new position.
   */
  @Override public View createItemView(int i, View convertView, ViewGroup parent) {
    SquareViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.item_square, parent, false);
      holder = createHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (SquareViewHolder) convertView.getTag();
    }
    bindItem(parent.getContext(), holder, templates.get(i));
    return convertView;
  }

  private void bindItem(Context context, SquareViewHolder holder, Template template) {
    if (worksType == WorksType.FEED) {
      holder.hotImage.setVisibility(View.GONE);
      holder.feedLayout.setVisibility(View.VISIBLE);
      loadImage(context, template.cover, holder.feedImage);
    } else if (worksType == WorksType.HOT) {
      if (templateInfo == null) {
        holder.hotImage.setVisibility(View.VISIBLE);
        holder.feedLayout.setVisibility(View.GONE);
        holder.hotImage.setImage(template.cover);
      } else {
        holder.hotImage.setVisibility(View.GONE);
        holder.feedLayout.setVisibility(View.VISIBLE);
        loadImage(context, template.cover, holder.feedImage);
      }
    }

    // The preference is read on every bind, so a change shows as rows are bound again. Listeners
    // are set to null when the mode is off, so recycled rows lose them.
    boolean superMode = AppPrefs.getBoolean(holder.hotImage.getContext(), "super_mode", false);
    if (superMode) {
      holder.feedLayout.setOnLongClickListener(new FeedLongClickListener(this, template));
      holder.hotImage.setOnLongClickListener(new HotLongClickListener(this, template));
    } else {
      holder.feedLayout.setOnLongClickListener(null);
      holder.hotImage.setOnLongClickListener(null);
    }

    // The name label prefers path and falls back to category when path is empty.
    if (!TextUtils.isEmpty(template.path)) {
      holder.templateName.setText(template.path);
    } else {
      holder.templateName.setText(template.category);
    }
    holder.templateName.setOnClickListener(new TemplateNameClickListener(this, template));

    holder.date.setText(template.md5);
    holder.author.setText(template.tag);
    holder.likeButton.setText(String.valueOf(template.likeCount));
    holder.likeButton.setCheckedProgrammatically(template.liked);
    // The indicator is hidden on every bind so a recycled row does not keep a previous item's
    // animation.
    holder.likeIndicator.setVisibility(View.GONE);
    holder.likeButton.setOnCheckedChangeListener(new LikeToggleListener(this, template, context,
        holder));

    holder.author.setOnClickListener(new AuthorClickListener(this, template));

    holder.hotImage.setOnClickListener(new HotImageClickListener(this, template));
    holder.feedLayout.setOnClickListener(new FeedImageClickListener(this, template));

    // The outliner panel shows language and is hidden when that is empty.
    if (TextUtils.isEmpty(template.language)) {
      holder.outlinerPanel.setVisibility(View.GONE);
    } else {
      holder.outlinerPanel.setVisibility(View.VISIBLE);
      holder.outliner.setText(template.language);
    }

    holder.commentButton.setText(String.valueOf(template.downloadCount));
    holder.commentButton.setOnClickListener(new CommentClickListener(this, template));

    holder.quickShareButton.setOnClickListener(new QuickShareClickListener(this, template));

    // The state is set before the new listener is attached. On a recycled row the old
    // CollectToggleListener still receives this change but ignores it, since it does not come from
    // the user.
    holder.collectButton.setCheckedProgrammatically(template.favorite);
    holder.collectButton.setOnCheckedChangeListener(new CollectToggleListener(this, template,
        context, holder));
  }

  /**
   * Shows the indicator with the given background and plays R.anim.like on it. The listener set
   * just after the start hides it again at the end. CollectResponseListener calls this after a
   * confirmed collect.
   */
  final void playLikeAnimation(View indicator, int res) {
    indicator.setVisibility(View.VISIBLE);
    indicator.setBackgroundResource(res);
    Animation anim = AnimationUtils.loadAnimation(indicator.getContext(), R.anim.like);
    indicator.startAnimation(anim);
    anim.setAnimationListener(new AnimationEndHideListener(this, indicator));
  }

  private SquareViewHolder createHolder(View convertView) {
    SquareViewHolder holder = new SquareViewHolder();
    holder.hotImage = (FramePhoto) convertView.findViewById(R.id.image_hot);
    holder.feedLayout = convertView.findViewById(R.id.layout_feed);
    holder.feedImage = (ImageView) convertView.findViewById(R.id.image_feed);
    holder.feedCover = (ImageView) convertView.findViewById(R.id.image_feed_cover);
    // The cover view's tag holds the feed image view.
    holder.feedCover.setTag(holder.feedImage);
    holder.templateName = (TextView) convertView.findViewById(R.id.template_name);
    holder.date = (TextView) convertView.findViewById(R.id.date);
    holder.author = (TextView) convertView.findViewById(R.id.author);
    holder.outliner = (TextView) convertView.findViewById(R.id.outliner);
    holder.outlinerPanel = convertView.findViewById(R.id.panel_outliner);
    holder.likeButton = (MomiToggleButton) convertView.findViewById(R.id.btn_like);
    holder.likeIndicator = convertView.findViewById(R.id.like_indicator);
    holder.commentButton = (TextView) convertView.findViewById(R.id.btn_comment);
    holder.collectButton = (MomiToggleButton) convertView.findViewById(R.id.btn_collect);
    holder.quickShareButton = (TextView) convertView.findViewById(R.id.btn_quick_share);
    return holder;
  }

  /**
   * Opens WorkActionDialog for a work id. The long-press listeners that call it are attached only
   * in super mode.
   */
  void showSuperDialog(String paintId) {
    WorkActionDialog.newInstance().setPaintId(paintId).show(fragmentManager, "super");
  }

  public void setItemListener(SquareActionListener listener) {
    this.listener = listener;
  }

  /**
   * Package-visible so the item listeners can call it. It is null until setItemListener, and
   * CollectToggleListener does nothing while it is null.
   */
  SquareActionListener listener;

  public interface SquareActionListener {
    void onLikeChange(Template template);

    void onImageClick(Template template);

    void onCommentClick(Template template);

    void onAuthorClick(Template template);

    void onShareClick(Template template);

    void onCollectChange(Template template);

    void onTemplateClick(Template template);
  }

  /**
   * Its constructor is private, so only code inside SquareAdapter, through createHolder, can make
   * one.
   */
  class SquareViewHolder {
    public FramePhoto hotImage;
    public View feedLayout;
    public ImageView feedImage;
    public ImageView feedCover;
    public TextView templateName;
    public TextView date;
    public TextView author;
    public TextView outliner;
    public MomiToggleButton likeButton;
    public MomiToggleButton collectButton;
    public View outlinerPanel;
    public View likeIndicator;
    public TextView commentButton;
    public TextView quickShareButton;

    private SquareViewHolder() {
    }
  }
}
