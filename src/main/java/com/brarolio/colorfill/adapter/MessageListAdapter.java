/*
 * Renders push messages as list rows with an image or portrait, title and content text, a divider
 * and an arrow. getView reuses a cached holder, and bindMessage sets every view from the message
 * so nothing from a recycled row survives. Read messages are drawn muted: grey text, a
 * half-transparent image and the read divider and arrow drawables.
 */
package com.brarolio.colorfill.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.PushMessage;
import com.brarolio.colorfill.data.PushPage;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.widgets.TextViewFixTouchConsume;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    /**
     * Kept as given; changes to this list show after notifyDataSetChanged.
     */
    private List<PushMessage> messages;

    public MessageListAdapter(List<PushMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // New rows inflate item_message and keep a holder in the tag; recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        bindMessage(holder, messages.get(position));
        return convertView;
    }

    @TargetApi(11)
    private void bindMessage(MessageViewHolder holder, PushMessage itm) {
        // Both colors are looked up from resources on each bind and chosen by the read flag below.
        int cGray = holder.title.getContext().getResources().getColor(R.color.dark_gray);
        int cBlack = holder.title.getContext().getResources().getColor(R.color.black);
        switch (itm.type) {
            // Follower messages show their image URL as a portrait; other types show it as the
            // main image, hiding the other view so recycled state does not leak.
            case FOLLOWER:
                holder.portrait.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(itm.imageUrl, holder.portrait, ImageOptions.getCachedOptions());
                break;
            default:
                holder.portrait.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(itm.imageUrl, holder.image, ImageOptions.getCachedOptions());
        }
        // setAlpha on a view exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            // Only the main image is dimmed: a read message is drawn at 0.5 and an unread one at
            // 1.0; the portrait keeps its alpha.
            holder.image.setAlpha(itm.read ? 0.5f : 1.0f);
        }
        // A null titleItems hides the title; content is always built and shown.
        if (itm.titleItems == null) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            // The text is rebuilt from titleItems on every bind, using the title view's context.
            holder.title.setText(itm.buildClickableText(holder.title.getContext(), itm.titleItems));
            holder.title.setTextColor(itm.read ? cGray : cBlack);
            // A link movement method is needed for clickable spans in the text to receive taps.
            holder.title.setMovementMethod(TextViewFixTouchConsume.FixLinkMovementMethod.getInstance());
        }
        // Content items are built with the title view's context; both views belong to the same
        // row, so either context works.
        holder.content.setText(itm.buildClickableText(holder.title.getContext(), itm.contentItems));
        holder.content.setTextColor(itm.read ? cGray : cBlack);
        holder.content.setMovementMethod(TextViewFixTouchConsume.FixLinkMovementMethod.getInstance());
        holder.divider.setBackgroundResource(itm.read ? R.drawable.divider_message_read : R.drawable.divider_message_new);
        // The arrow is hidden, but keeps its space, when the message links to no page (page type
        // NONE).
        holder.arrow.setVisibility(itm.page.pageType == PushPage.PageType.NONE ? View.INVISIBLE : View.VISIBLE);
        // The background is set even when the arrow is invisible, so it is right once the arrow
        // shows again.
        holder.arrow.setBackgroundResource(itm.read ? R.drawable.ic_arrow_right_gray : R.drawable.ic_arrow_right);
    }

    private MessageViewHolder createHolder(View view) {
        MessageViewHolder holder = new MessageViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.content = (TextView) view.findViewById(R.id.content);
        holder.arrow = view.findViewById(R.id.arrow);
        holder.divider = view.findViewById(R.id.divider);
        holder.portrait = (ImageView) view.findViewById(R.id.iv_portrait);
        return holder;
    }

    private class MessageViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;
        public View arrow;
        public ImageView portrait;
        public View divider;
    }
}
