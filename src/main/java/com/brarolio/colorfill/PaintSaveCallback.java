/*
 * Reports a save started from the paint screen. The loading dialog is dismissed on every result;
 * code 0 then shows save_ok and any other code shows errMsg.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class PaintSaveCallback implements ShareHelper.ShareCallback {

	@Override
	public void onShareResult(int errCode, String errMsg, String path) {
		LoadingDialog.dismiss();
		if (errCode == 0) {
			ToastUtils.showToast(R.string.save_ok);
		} else {
			ToastUtils.showToast(errMsg);
		}
	}

	PaintSaveCallback(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}
