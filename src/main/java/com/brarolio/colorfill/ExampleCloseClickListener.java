package com.brarolio.colorfill;

import android.view.View;

/**
 * Clicking the example only pops the owner's back stack and does nothing else.
 */
class ExampleCloseClickListener implements View.OnClickListener {
    final ExampleFragment owner;

    ExampleCloseClickListener(ExampleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Pops the top back-stack entry, which closes the example only if it was added last.
        owner.getFragmentManager().popBackStack();
    }
}
