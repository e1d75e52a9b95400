/*
 * After an image save completes, closes the loading dialog and, only on status 0, hands the saved
 * path to the create-outline activity's onUploaded.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;

class OutlineUploadCallback implements ImageSaver.SaveCallback {
    final CreateOutlineActivity activity;

    OutlineUploadCallback(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveResult(int status, String message, String path) {
        LoadingDialog.dismiss();
        if(status == 0) {
            activity.onUploaded(path);
        }
    }
}
