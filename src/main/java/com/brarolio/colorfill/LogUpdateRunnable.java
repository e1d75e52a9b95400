/*
 * Copies the activity's accumulated log text into its content view, and does nothing while that
 * view is null.
 */
package com.brarolio.colorfill;

// Runnable for showing the collected log text
class LogUpdateRunnable implements Runnable {

    final NetworkDetectionActivity activity;

    LogUpdateRunnable(NetworkDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.contentView != null) {
            activity.contentView.setText(activity.logBuilder.toString());
        }
    }

}
