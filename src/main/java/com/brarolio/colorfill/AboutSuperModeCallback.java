/*
 * Handles the reply to a super-mode login request made from AboutActivity. The loading dialog is
 * dismissed first on every reply. A request that failed at the transport level shows its message;
 * a request that succeeded is then checked by resultStatus.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.data.AppPrefs;

class AboutSuperModeCallback implements com.calberix.lib.http.HttpRequest.RequestCallback {
	final AboutActivity aboutActivity;

	AboutSuperModeCallback(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onResponse(com.calberix.lib.http.HttpResponse response) {
		com.brarolio.colorfill.utils.LoadingDialog.dismiss();
		// The cast assumes the request that used this callback produces a SuperModelLoginResponse;
		// any other type throws ClassCastException.
		com.brarolio.colorfill.request.SuperModelLoginResponse supermodeResp = (com.brarolio.colorfill.request.SuperModelLoginResponse) response;
		if (supermodeResp.status == com.calberix.lib.http.HttpResponse.STATUS_OK) {
			// resultStatus is zero only when login succeeds; then the flag is saved to preferences,
			// otherwise the reason text is shown.
			if (supermodeResp.resultStatus == 0) {
				com.brarolio.colorfill.utils.ToastUtils
						.showToast(com.brarolio.colorfill.R.string.super_mode);
				AppPrefs.putBoolean(aboutActivity, "super_mode", true);
			} else {
				com.brarolio.colorfill.utils.ToastUtils
						.showToast(supermodeResp.reason);
			}
		} else {
			com.brarolio.colorfill.utils.ToastUtils
					.showToast(supermodeResp.message);
		}
	}
}
