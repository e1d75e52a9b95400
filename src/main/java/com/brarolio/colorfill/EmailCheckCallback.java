/*
 * Handles the reply to the validation request sent by MomiSignActivity. The callback keeps the
 * activity, email and password it was built with, so a successful check passes the same
 * credentials on to openUserInfo. Every failure only shows a toast and leaves the user on the
 * current screen.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.ValidateSpecifyInfoResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

// Callback of the validation request sent by MomiSignActivity.
class EmailCheckCallback implements HttpRequest.RequestCallback {

    final MomiSignActivity activity;
    final String email;
    final String password;

    EmailCheckCallback(MomiSignActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // This is dismissed before any branch, so the dialog closes on success and on both failure
        // paths.
        LoadingDialog.dismiss();
        // Two levels of status: transport status first, then resultStatus for the validation result.
        if (response.status == HttpResponse.STATUS_OK) {
            // The cast is attempted only after a transport success. A resultStatus of 0 continues
            // the flow, and any other value shows the server's reason text.
            ValidateSpecifyInfoResponse checkResponse = (ValidateSpecifyInfoResponse) response;
            if (checkResponse.resultStatus == 0) {
               activity.openUserInfo( email, password);
            } else {
                ToastUtils.showToast(checkResponse.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }

}
