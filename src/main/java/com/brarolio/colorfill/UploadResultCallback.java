/*
 * Handles the server's reply to a painting upload. The log entry and loading-dialog dismissal
 * happen on every outcome. A full success toasts, hides the save panel, sets RESULT_OK with a
 * refreshMine extra and shows the upload-success step with the new id.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.UploadWorksResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.FileLog;
import com.brarolio.colorfill.utils.ToastUtils;

class UploadResultCallback implements HttpRequest.RequestCallback{

	@Override
	public void onResponse(HttpResponse response) {
		FileLog.append("end upload painting");
		LoadingDialog.dismiss();
		// Transport failure shows message plus code; a business failure (resultStatus) shows reason.
		if (response.status == HttpResponse.STATUS_OK) {
			// Cast only after the transport check, so a failed response need not be an
			// UploadWorksResponse.
			UploadWorksResponse resp = (UploadWorksResponse) response;
			if (resp.resultStatus == 0) {
				ToastUtils.showToast(R.string.upload_ok);
				activity.hideSavePanel();
				Intent intent = new Intent();
				intent.putExtra("refreshMine", true);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.showUploadSuccess(resp.id, backPressed);
			} else {
				ToastUtils.showToast(resp.reason);
			}
		} else {
			// For example, a message "failed" with status 7 shows "failed code:7".
			ToastUtils.showToast(response.message + " code:" + response.status);
		}
	}

	final PaintActivity activity;
	final boolean backPressed;
	
	UploadResultCallback(PaintActivity paintActivity, boolean isBackPressed) {
		activity = paintActivity;
		backPressed = isBackPressed;
	}

}
