package com.brarolio.colorfill;

// Runnable for showing the collected log text
class TitleUpdateRunnable implements Runnable {

    final NetworkDetectionActivity activity;

    TitleUpdateRunnable(NetworkDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // contentView may be null before the layout is set or after it is released.
        if (activity.contentView != null) {
            activity.contentView.setText(activity.logBuilder.toString());
        }
    }

}
