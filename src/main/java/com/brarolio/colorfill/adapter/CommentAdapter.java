/*
 * Backs a comment list whose rows show the avatar, time, a linked nickname and the comment body.
 * For a reply, the body is built from the reply word, the linked nickname of the replied-to user,
 * a colon and the text. Links are IntentLaunchSpans that open ProfileActivity with the user id as
 * extra uid. Avatar and reply-button taps go through listeners that carry the row position.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.ProfileActivity;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.Comment;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.widgets.TextViewFixTouchConsume;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

  /**
   * Package-visible and set through setReplyListener; it may stay null.
   */
  OnReplyClickListener replyListener;

  private UniqueList<Comment> comments;

  public CommentAdapter(UniqueList<Comment> comments) {
    this.comments = comments;
  }

  @Override public int getCount() {
    return comments.size();
  }

  @Override public Object getItem(int position) {
    return comments.get(position);
  }

  /**
   * Ids are the positions, so they shift whenever the list changes.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Reuses the holder kept in the recycled row's tag and inflates a new row only when none is
   * given.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    CommentViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.item_comment, parent, false);
      holder = createHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (CommentViewHolder) convertView.getTag();
    }
    loadComments(holder, position);
    return convertView;
  }

  /**
   * Every view and listener is bound again, because a recycled row still holds the previous
   * comment's text and click targets.
   */
  private void loadComments(CommentViewHolder holder, int position) {
    Comment c = comments.get(position);
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(c.avatarUrl, holder.avatar, ImageOptions.getPortraitOptions());
    holder.time.setText(c.createTimeStr);

    List<String> names = new ArrayList<>();
    names.add(c.nickname);
    CharSequence sequence =
        buildCommentText(holder.title.getContext(), names, c.uid);
    holder.title.setText(sequence);
    holder.title.setMovementMethod(TextViewFixTouchConsume.FixLinkMovementMethod.getInstance());
    // The same list is reused for the body, so it must be emptied after the title is built.
    names.clear();

    // A non-null replyUid marks a reply. The body link then points to the replied-to user, not the
    // author. Example: the list [reply word, nickname, colon, content] links only the nickname at
    // index 1.
    if (c.replyUid != null) {
      names.add(holder.title.getContext().getString(R.string.comment_reply));
      names.add(c.replyUserNickname);
      names.add(holder.title.getContext().getString(R.string.comment_colon));
      names.add(c.content);
      sequence = buildCommentText(holder.content.getContext(), names, c.replyUid);
      holder.content.setText(sequence);
      // The link movement method is needed for taps to reach the span.
      holder.content.setMovementMethod(TextViewFixTouchConsume.FixLinkMovementMethod.getInstance());
    } else {
      holder.content.setText(c.content);
    }

    holder.avatar.setOnClickListener(new AvatarClickListener(this, position));
    holder.replyButton.setOnClickListener(new ReplyButtonClickListener(this, position));
  }

  public void setReplyListener(OnReplyClickListener listener) {
    this.replyListener = listener;
  }

  private CommentViewHolder createHolder(View convertView) {
    CommentViewHolder holder = new CommentViewHolder();
    holder.avatar = (ImageView) convertView.findViewById(R.id.image);
    holder.title = (TextView) convertView.findViewById(R.id.title);
    holder.content = (TextView) convertView.findViewById(R.id.content);
    holder.time = (TextView) convertView.findViewById(R.id.tv_time);
    holder.replyButton = (ImageView) convertView.findViewById(R.id.btn_reply);
    return holder;
  }

  /**
   * Null input returns null. With one entry the whole text is linked. With three or more, only
   * index 1 is linked and the others are appended plain, so the order of the list decides which
   * word is clickable.
   */
  public CharSequence buildCommentText(Context context, List<String> texts, String userId) {
    if (texts == null) return null;
    SpannableStringBuilder sb = new SpannableStringBuilder();
    if (texts.size() == 1) {
      SpannableString item = new SpannableString(texts.get(0));
      applyLink(context, item, ProfileActivity.class, "uid", userId);
      sb.append(item);
    } else if (texts.size() > 2) { // only the second entry gets the profile link
      for (int i = 0; i < texts.size(); i++) {
        if (i == 1) {
          SpannableString item = new SpannableString(texts.get(i));
          applyLink(context, item, ProfileActivity.class, "uid", userId);
          sb.append(item);
        } else {
          SpannableString item = new SpannableString(texts.get(i));
          sb.append(item);
        }
      }
    }
    return sb;
  }

  /**
   * Uses R.color.clickable for both color arguments and spans the whole string. With
   * SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start joins the link and text appended at the
   * end does not.
   */
  private void applyLink(Context c, SpannableString item, Class<?> clazz, String key,
      String value) {
    int color = c.getResources().getColor(R.color.clickable);
    IntentLaunchSpan span =
        new IntentLaunchSpan(this, color, color, c, clazz, key, value);
    item.setSpan(span, 0, item.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  private class CommentViewHolder {
    public ImageView avatar;
    public ImageView replyButton;
    public TextView title;
    public TextView content;
    public TextView time;
  }

  public interface OnReplyClickListener {
    public void onReply(int position);

    public void onReplyAuthor(int position);
  }
}
