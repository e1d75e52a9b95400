/*
 * Skip button handler on WelcomeActivity: on Honeycomb and later it opens GuideBeginActivity. On
 * every version it then finishes the welcome screen, so older devices just leave it.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class SkipGuideClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    SkipGuideClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.startActivity(new Intent(activity, GuideBeginActivity.class));
        }
        activity.finish();
    }
}
