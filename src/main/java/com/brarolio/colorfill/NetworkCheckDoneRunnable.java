/*
 * Runs on the UI thread once the background network checks finish, and starts the Inspire API
 * check on the activity of its parent runnable.
 */
package com.brarolio.colorfill;

class NetworkCheckDoneRunnable implements Runnable {

    final NetworkCheckRunnable parentRunnable;

    NetworkCheckDoneRunnable(NetworkCheckRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    @Override
    public void run() {
        parentRunnable.activity.detectInspireApi();
    }
}
