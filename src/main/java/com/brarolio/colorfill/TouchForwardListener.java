/*
 * Feeds every touch event on its view to the paint detail activity's gesture detector and returns
 * true, so the view keeps receiving the rest of the gesture.
 */
package com.brarolio.colorfill;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
    final PaintDetailActivity activity;

    TouchForwardListener(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
