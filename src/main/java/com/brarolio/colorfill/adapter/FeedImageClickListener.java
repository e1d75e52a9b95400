package com.brarolio.colorfill.adapter;

import android.view.View;

import com.brarolio.colorfill.data.Template;

/**
 * Sends the same onImageClick callback as HotImageClickListener; the listener cannot tell the
 * two images apart.
 */
class FeedImageClickListener implements View.OnClickListener {
    final Template post;
    final SquareAdapter owner;

    /**
     * The post is captured at construction and never changes, so a reused row needs a fresh
     * listener.
     */
    FeedImageClickListener(SquareAdapter adapter, Template post) {
        this.owner = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onImageClick(post);
        }
    }
}
