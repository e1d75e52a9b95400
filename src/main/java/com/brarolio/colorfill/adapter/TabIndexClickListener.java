package com.brarolio.colorfill.adapter;

import android.view.View;

/**
 * Reports a tab selection by fixed position; the listener is read at click time, so clicks before
 * it is set are dropped.
 */
class TabIndexClickListener implements View.OnClickListener {
    final int position;
    final CommentAdapter adapter;

    TabIndexClickListener(CommentAdapter adapter, int position) {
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
