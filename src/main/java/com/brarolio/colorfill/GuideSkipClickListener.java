/*
 * Clicking skip does not leave the guide directly; it only asks the activity to show its ignore
 * dialog.
 */
package com.brarolio.colorfill;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideBeginActivity activity;

    GuideSkipClickListener(GuideBeginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showIgnoreDialog();
    }
}
