/*
 * Handles the server's reply to a paint deletion. The loading dialog is dismissed on every
 * outcome. Only a reply that succeeds at both transport and business level toasts success, returns
 * RESULT_OK with a refreshMine extra and closes the detail screen.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.EmptyResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class DeleteResponseCallback implements HttpRequest.RequestCallback {

	@Override
	public void onResponse(HttpResponse response) {
		LoadingDialog.dismiss();
		// The cast happens before the status check, so any response delivered here must be an
		// EmptyResponse.
		EmptyResponse result = (EmptyResponse) response;
		if (result.status == HttpResponse.STATUS_OK) {
			// status checks transport, resultStatus the business result; each shows its own text.
			if (result.resultStatus == 0) {
				// delete_ok is formatted with the paint's path as its argument.
				ToastUtils.showToast(activity.getString(R.string.delete_ok,
						activity.paint.path));
				Intent intent = new Intent();
				intent.putExtra("refreshMine", true);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				ToastUtils.showToast(result.reason);
			}
		} else {
			ToastUtils.showToast(result.message);
		}
	}

	DeleteResponseCallback(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
