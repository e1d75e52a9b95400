/*
 * Clears the activity's exitPending flag whenever it runs.
 */
package com.brarolio.colorfill;

class MainResetFlagRunnable implements Runnable {
    final MainActivity activity;

    MainResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
