/*
 * Records a guide_begin analytics event, then calls startTutorialOrMain on the activity, each time
 * the start view is clicked.
 */
package com.brarolio.colorfill;

import android.view.View;

import com.brarolio.colorfill.utils.AnalyticsEvents;

class GuideStartClickListener implements View.OnClickListener {
    final GuideBeginActivity activity;

    GuideStartClickListener(GuideBeginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.trackEvent(activity, "guide_begin");
        activity.startTutorialOrMain();
    }
}
