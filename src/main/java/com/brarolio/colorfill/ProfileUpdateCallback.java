/*
 * Handles the profile update response for UserInfoActivity, dismissing the loading dialog first.
 * Success needs an OK HTTP status and a result status of 0, and it finishes the activity with a
 * result. A failed result toasts its reason, and a failed request toasts its message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.ModifyUserInfoResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class ProfileUpdateCallback implements RequestCallback {

    final UserInfoActivity activity;

    ProfileUpdateCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        if (response.status == HttpResponse.STATUS_OK) {
            // Cast only after the status is OK, so failed responses of any type are handled.
            ModifyUserInfoResponse resp = (ModifyUserInfoResponse) response;
            if (resp.resultStatus == 0) {
                activity.finishWithResult();
            } else {
                ToastUtils.showToast(resp.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
