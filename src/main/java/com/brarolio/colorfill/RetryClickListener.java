package com.brarolio.colorfill;

import android.view.View;

/**
 * Clicking retry only pops the owner's back stack and does nothing else.
 */
class RetryClickListener implements View.OnClickListener {
    final ExampleFragment owner;

    RetryClickListener(ExampleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().popBackStack();
    }
}
