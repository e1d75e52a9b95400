/*
 * On a successful share render from the detail screen, opens ShareDialog with the produced file
 * path and the paint's description as label; otherwise it shows the error text. The loading dialog
 * is dismissed on both outcomes.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class ShareFromDetailCallback implements ShareHelper.ShareCallback {

	@Override
	public void onShareResult(int errCode, String errMsg, String path) {
		LoadingDialog.dismiss();
		if (errCode == 0) {
			Intent intent = new Intent(activity, ShareDialog.class);
			intent.putExtra("path", path);
			intent.putExtra("label", activity.paint.description);
			activity.startActivity(intent);
			// Placed directly after startActivity so the slide-up animation applies to that
			// launch.
			activity.overridePendingTransition(R.anim.pull_up_from_bottom,
					R.anim.push_out_to_bottom);
		} else {
			ToastUtils.showToast(errMsg);
		}
	}

	ShareFromDetailCallback(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
