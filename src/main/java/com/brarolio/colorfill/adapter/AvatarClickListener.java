package com.brarolio.colorfill.adapter;

import android.view.View;

/**
 * Reports a click on the avatar of the comment at this position; the listener is read at click
 * time, so clicks before it is set are dropped.
 */
class AvatarClickListener implements View.OnClickListener {
    final int position;
    final CommentAdapter adapter;

    /**
     * The position is fixed when built; if the comment list shifts before a click, the old
     * position is still reported.
     */
    AvatarClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyListener != null) {
            adapter.replyListener.onReplyAuthor(position);
        }
    }
}
