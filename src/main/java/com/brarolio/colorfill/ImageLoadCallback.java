/*
 * Receives the result of an image load in NetworkDetectionActivity and writes its status and
 * message to the activity's log. Status 0 hands the bitmap to saveBitmap under the URL this
 * callback was created with. Any other status logs a failure and calls readLogFile instead.
 */
package com.brarolio.colorfill;

import android.graphics.Bitmap;

import com.brarolio.colorfill.utils.ImageSaver;

class ImageLoadCallback implements ImageSaver.LoadCallback {
    
    final NetworkDetectionActivity activity;
    final String imageUrl;
    
    ImageLoadCallback(NetworkDetectionActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadComplete(int status, String message, Bitmap bitmap) {
        activity.appendLine("Load image code: " + status + "  " + message);
        if (status == 0) {
            activity.appendLine("Load image successfully");
            activity.saveBitmap(imageUrl, bitmap);
        } else {
            activity.appendLine("Load image failed");
            activity.readLogFile();
        }
    }

}
