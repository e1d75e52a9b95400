/*
 * Forwards upload progress from the Qiniu upload SDK to the loading dialog's progress listener,
 * passing the percent through unchanged; the key is not read.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressListener implements UpProgressHandler {
    final CreateOutlineActivity activity;

    UploadProgressListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        LoadingDialog.getProgressListener().onProgress(percent);
    }
}
