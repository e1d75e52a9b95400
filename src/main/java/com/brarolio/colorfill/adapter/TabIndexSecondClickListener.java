package com.brarolio.colorfill.adapter;

import android.view.View;

/**
 * Like TabIndexClickListener but reports a reselection of the tab at this fixed position, if a
 * listener is set.
 */
class TabIndexSecondClickListener implements View.OnClickListener {
    final int position;
    final CommentAdapter adapter;

    TabIndexSecondClickListener(CommentAdapter adapter, int position) {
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
