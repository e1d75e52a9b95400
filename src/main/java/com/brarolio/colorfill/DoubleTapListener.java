package com.brarolio.colorfill;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a double tap on the detail screen into toggleOverlay(true).
 */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PaintDetailActivity activity;

    DoubleTapListener(PaintDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Notified when a double-tap occurs.
     *
     * @param e The down motion event of the first tap of the double-tap.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.toggleOverlay(true);
        // Consumes the double tap.
        return true;
    }
}
