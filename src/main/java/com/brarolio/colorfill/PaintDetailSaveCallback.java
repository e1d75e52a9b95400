/*
 * Reports a save started from the detail screen. It dismisses the loading dialog, then toasts
 * save_ok on error code 0 or the returned error text otherwise; the saved path is not used.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class PaintDetailSaveCallback implements ShareHelper.ShareCallback{

	PaintDetailSaveCallback(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	@Override
	public void onShareResult(int errCode, String errMsg, String path) {
		LoadingDialog.dismiss();
		if (errCode == 0) {
			ToastUtils.showToast(R.string.save_ok);
		} else {
			ToastUtils.showToast(errMsg);
		}
	}

	final PaintDetailActivity activity;
}
