/*
 * Receives a loaded image from ImageSaver and sets it as the background bitmap of the
 * create-outline activity's outline view, whatever status is reported.
 */
package com.brarolio.colorfill;

import android.graphics.Bitmap;

import com.brarolio.colorfill.utils.ImageSaver;

class OutlineBackgroundCallback implements ImageSaver.LoadCallback {
    final CreateOutlineActivity activity;

    OutlineBackgroundCallback(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(int status, String key, Bitmap bitmap) {
        activity.outlineView.setBackgroundBitmap(bitmap);
    }
}
