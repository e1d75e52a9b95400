/*
 * Forwards each upload progress report to the loading dialog's progress listener, passing the
 * percent unchanged and ignoring the key.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.qiniu.android.storage.UpProgressHandler;

class PaintUploadProgressListener implements UpProgressHandler{


	PaintUploadProgressListener(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	@Override
	public void progress(String key, double percent) {
		LoadingDialog.getProgressListener().onProgress(percent);
	}

	final PaintActivity activity;
}
