/*
 * Forwards a click on the template name for this post to the owner's listener as onTemplateClick;
 * the click is dropped while that listener is null.
 */
package com.brarolio.colorfill.adapter;

import android.view.View;

import com.brarolio.colorfill.data.Template;

class TemplateNameClickListener implements View.OnClickListener {
    final Template post;
    final SquareAdapter owner;

    TemplateNameClickListener(SquareAdapter adapter, Template post) {
        this.owner = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTemplateClick(post);
        }
    }
}
