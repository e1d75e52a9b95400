package com.brarolio.colorfill.adapter;

import android.view.View;

import com.brarolio.colorfill.data.Template;

/**
 * Forwards a click on the hot image for this post to the adapter's item listener, if one is set at
 * click time.
 */
class HotImageClickListener implements View.OnClickListener {
    final Template post;
    final SquareAdapter owner;

    /**
     * A row reused for another post must get a new listener, since this one keeps its post for
     * good.
     */
    HotImageClickListener(SquareAdapter adapter, Template post) {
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
