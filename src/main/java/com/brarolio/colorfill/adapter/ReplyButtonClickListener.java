package com.brarolio.colorfill.adapter;

import android.view.View;

/**
 * Like AvatarClickListener but reports a click on the reply button of the comment at this
 * position, if a listener is set.
 */
class ReplyButtonClickListener implements View.OnClickListener {
    final int position;
    final CommentAdapter adapter;

    /**
     * The position is fixed when built; if the comment list shifts before a click, the old
     * position is still reported.
     */
    ReplyButtonClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyListener != null) {
            adapter.replyListener.onReply(position);
        }
    }
}
