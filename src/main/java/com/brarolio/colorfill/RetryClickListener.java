package com.brarolio.colorfill;

import android.view.View;

/**
 * Clicking retry only calls u().d() on the owner and does nothing else.
 */
class RetryClickListener implements View.OnClickListener {
    final ExampleFragment owner;

    RetryClickListener(ExampleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.u().d();
    }
}
