/*
 * Finishes CollectionActivity, closing the screen, when the attached view is clicked.
 */
package com.brarolio.colorfill;

import android.view.View;

class CollectionCloseListener implements View.OnClickListener {
    final CollectionActivity activity;

    CollectionCloseListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
