/*
 * Handles a user's like toggle on a SquareAdapter row: it logs a like event, updates the post's
 * liked state and the button's count, and, when a user id is known, plays the owner's like
 * animation for a new like and sends a LikeRequest whose response is ignored. It ends by calling
 * onLikeChange on the owner's listener.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.LikeRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.widgets.MomiToggleButton;

import java.util.HashMap;

class LikeToggleListener implements MomiToggleButton.CheckedListener {
    final Template post;
    final SquareAdapter owner;
    final Context context;
    final SquareAdapter.SquareViewHolder holder;

    LikeToggleListener(SquareAdapter adapter, Template post, Context context, SquareAdapter.SquareViewHolder holder) {
        this.owner = adapter;
        this.post = post;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked, boolean fromUser) {
        // Programmatic changes and changes while the owner has no listener are ignored; the
        // listener is read at each change.
        if (fromUser && owner.listener != null) {
            HashMap<String, Object> attrs = new HashMap<>();
            attrs.put("template", post.description);
            attrs.put("islike", String.valueOf(checked));
            AnalyticsEvents.trackEvent(context, "like", attrs);
            post.updateLiked(checked);
            holder.likeButton.setText(String.valueOf(post.likeCount));
            if (AppInfo.getUserId() != null) {
                // Reads the post's updated state, so only a change to liked plays the animation.
                if (post.liked) {
                    owner.playLikeAnimation(holder.likeIndicator, R.drawable.ic_like_active);
                }
                new LikeRequest(post.id, post.liked).execute(new BaseRequest.RequestCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                    }
                });
            }
            owner.listener.onLikeChange(post);
        }
    }
}
