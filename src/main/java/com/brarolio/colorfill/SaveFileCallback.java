package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.FileLog;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * Handles a save result: finishes, asks for a name, or both, depending on the two flags.
 */
class SaveFileCallback implements ImageSaver.SaveCallback{

	@Override
	public void onSaveResult(int errCode, String errMsg, String path) {
		// The message is shown even on success.
		ToastUtils.showToast(errMsg);
		LoadingDialog.dismiss();
		if (errCode == 0) {
			FileLog.append("save file OK: " + path);
			// Finishes immediately only when no naming step follows.
			if (flagA && !flagB) {
				activity.fromCreate = true;
				activity.finish();
			}
			if (flagB) {
				// Naming step receives flagA so it can finish afterward.
				activity.requestSaveName(flagA);
			}
		} else {
			FileLog.append("save file error: " + errCode + "  " + errMsg);
		}
	}

	SaveFileCallback(PaintActivity paintActivity, boolean fromCreate, boolean saveAsMine) {
		activity = paintActivity;
		flagA = fromCreate;
		flagB = saveAsMine;
	}

	final PaintActivity activity;
	final boolean flagA;
	final boolean flagB;
}
