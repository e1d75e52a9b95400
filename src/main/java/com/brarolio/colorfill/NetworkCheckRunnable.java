/*
 * Runs the first part of the network detection off the UI thread. It detects the IP, then probes
 * two public sites and logs a time after each probe. Finally it posts NetworkCheckDoneRunnable to
 * the UI thread to start the Inspire check.
 */
package com.brarolio.colorfill;

// Runnable for checking the IP and some host URLs
class NetworkCheckRunnable implements Runnable {

    final NetworkDetectionActivity activity;

    NetworkCheckRunnable(NetworkDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detectIp();
        // The start time is stored only after detectIp returns, so the IP check falls before it.
        activity.lastTimeMillis = System.currentTimeMillis();
        activity.detectUrl("http://www.baidu.com");
        activity.logElapsedTime("baidu");
        activity.detectUrl("http://www.apple.com");
        activity.logElapsedTime("apple");
        activity.runOnUiThread(new NetworkCheckDoneRunnable(this));
    }

}
