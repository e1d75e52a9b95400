/*
 * On a successful share render from the paint screen, opens ShareDialog with the produced file
 * path and the template label; a failure shows the error text.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class ShareResultCallback implements ShareHelper.ShareCallback {

	@Override
	public void onShareResult(int errCode, String errMsg, String path) {
		// The loading dialog is dismissed on every result, so a failed share does not block the
		// screen.
		LoadingDialog.dismiss();
		if (errCode == 0) {
			Intent intent = new Intent(activity, ShareDialog.class);
			intent.putExtra("path", path);
			intent.putExtra("label", activity.templateInfo.label);
			activity.startActivity(intent);
			// Android applies overridePendingTransition to the launch just started, so it must
			// follow startActivity directly.
			activity.overridePendingTransition(R.anim.pull_up_from_bottom,
					R.anim.push_out_to_bottom);
		} else {
			ToastUtils.showToast(errMsg);
		}
	}

	ShareResultCallback(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}
