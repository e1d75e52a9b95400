/*
 * Reacts to an image save from the paint screen. It always toasts the message and dismisses the
 * loading dialog, then acts on the flags given at construction.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.FileLog;
import com.brarolio.colorfill.utils.ToastUtils;

class SaveFileCallback implements ImageSaver.SaveCallback{

	@Override
	public void onSaveResult(int errCode, String errMsg, String path) {
		ToastUtils.showToast(errMsg);
		LoadingDialog.dismiss();
		if (errCode == 0) {
			FileLog.append("save file OK: " + path);
			// With backMode alone the activity closes; with upload the naming step runs instead;
			// with neither flag the screen stays open.
			if (backMode && !upload) {
				activity.fromCreate = true;
				activity.finish();
			}
			if (upload) {
				// Naming step receives backMode so it can finish afterward.
				activity.requestSaveName(backMode);
			}
		} else {
			FileLog.append("save file error: " + errCode + "  " + errMsg);
		}
	}

	SaveFileCallback(PaintActivity paintActivity, boolean backMode, boolean upload) {
		activity = paintActivity;
		this.backMode = backMode;
		this.upload = upload;
	}

	final PaintActivity activity;
	final boolean backMode;
	final boolean upload;
}
