/*
 * Feeds a TemplateList into a two-column GridAdapter, each cell showing a template's cover with
 * like and comment buttons. Clicks on the image and the comment button go to the
 * GalleryActionListener set through setItemListener. A user's like toggle updates the template,
 * logs an analytics event, plays an animation and sends a LikeRequest when a user id is known,
 * then reports onLikeChange. With hideActions the like and comment views are hidden in every cell
 * this adapter creates.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.WorkActionDialog;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.LikeRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.MomiToggleButton;

import java.util.HashMap;

public class GalleryAdapter extends GridAdapter {

    /**
     * Passed to GridAdapter as the number of columns.
     */
    private static final int COLUMN_COUNT = 2;

    private TemplateList source;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Read when a click happens, so it may be set after binding; while null, these handlers ignore
     * image clicks, comment clicks and like changes.
     */
    GalleryActionListener listener;

    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    private boolean hideActions;

    public GalleryAdapter(android.support.v4.app.FragmentManager fm, TemplateList source) {
        super(COLUMN_COUNT);
        this.source = source;
        this.fragmentManager = fm;
    }

    public GalleryAdapter(android.support.v4.app.FragmentManager fm, TemplateList source, boolean hideActions) {
        super(COLUMN_COUNT);
        this.source = source;
        this.fragmentManager = fm;
        this.hideActions = hideActions;
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    @Override
    public Object getItemData(int position) {
        return source.get(position);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder viewHolder;
        // New cells get a holder built by createHolder; recycled cells reuse the holder stored in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
            viewHolder = createHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GalleryViewHolder) convertView.getTag();
        }
        bindItem(parent.getContext(), viewHolder, source.get(position));
        return convertView;
    }

    /**
     * Each bind replaces every listener on the holder, so a recycled cell never reports an earlier
     * template.
     */
    private void bindItem(final Context context, final GalleryViewHolder holder, final Template template) {
        loadImage(context, template.cover, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(template);
                }
            }
        });
        // The long-press dialog is wired only when super_mode is on; when it is off, a recycled
        // view's earlier long-click listener is removed.
        if (AppPrefs.getBoolean(holder.image.getContext(), "super_mode", false)) {
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSuperDialog(template.id);
                    return true;
                }
            });
        } else {
            holder.image.setOnLongClickListener(null);
        }
        holder.likeButton.setText(String.valueOf(template.likeCount));
        // Restores the saved liked state; the change handler set next acts only when fromUser is
        // true.
        holder.likeButton.setCheckedProgrammatically(template.liked);
        // Hides any like indicator left visible on a recycled cell.
        holder.likeIndicator.setVisibility(View.GONE);
        holder.likeButton.setOnCheckedChangeListener(new MomiToggleButton.CheckedListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked, boolean fromUser) {
                // Ignores changes not made by the user and changes made while no listener is set.
                if (fromUser && listener != null) {
                    HashMap<String, Object> attrs = new HashMap<>();
                    attrs.put("template", template.description);
                    attrs.put("islike", String.valueOf(checked));
                    AnalyticsEvents.trackEvent(context, "like", attrs);
                    // Updates the template's liked state; the label then shows its likeCount.
                    template.updateLiked(checked);
                    holder.likeButton.setText(String.valueOf(template.likeCount));
                    // Without a user id nothing is sent and no animation plays, but the template's
                    // state has already changed and onLikeChange still runs.
                    if (AppInfo.getUserId() != null) {
                        if (template.liked) {
                            playLikeAnimation(holder.likeIndicator);
                        }
                        // The response is not read, so the local liked state stays as set whether
                        // or not the request succeeds.
                        new LikeRequest(template.id, template.liked).execute(new BaseRequest.RequestCallback() {
                            @Override
                            public void onResponse(HttpResponse response) {

                            }
                        });
                    }
                    listener.onLikeChange(template);
                }
            }
        });
        // The comment button shows downloadCount.
        holder.commentButton.setText(String.valueOf(template.downloadCount));
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(template);
                }
            }
        });
    }

    /**
     * Shows the view with the active-like drawable, runs like_small once, and hides the view again
     * when the animation ends.
     */
    private void playLikeAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.ic_like_active);
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.like_small);
        view.startAnimation(anim);
        // Setting the listener right after start still catches the end, since the animation runs
        // on later frames.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showSuperDialog(String id) {
        // Shows a WorkActionDialog for this id under the tag "super" through the fragment manager
        // given to the constructor.
        WorkActionDialog.newInstance().setPaintId(id).show(fragmentManager, "super");
    }

    private GalleryViewHolder createHolder(View view) {
        GalleryViewHolder holder = new GalleryViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.cover = (ImageView) view.findViewById(R.id.image_cover);
        // The cover view carries the image view in its tag.
        holder.cover.setTag(holder.image);
        holder.likeButton = (MomiToggleButton) view.findViewById(R.id.btn_like);
        holder.likeIndicator = view.findViewById(R.id.like_indicator);
        holder.commentButton = (TextView) view.findViewById(R.id.btn_comment);
        // Done once per created holder, so the hidden state lasts for every reuse of the view.
        if (hideActions) {
            holder.likeButton.setVisibility(View.GONE);
            holder.likeIndicator.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * May be called at any time; the handlers read the field at click time.
     */
    public void setItemListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    public interface GalleryActionListener {
        void onLikeChange(Template template);

        void onImageClick(Template template);

        void onCommentClick(Template template);
    }

    class GalleryViewHolder {
        public ImageView image, cover;
        public MomiToggleButton likeButton;
        public TextView commentButton;
        public View likeIndicator;

        private GalleryViewHolder() {}
    }
}
