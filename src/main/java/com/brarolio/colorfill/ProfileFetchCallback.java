/*
 * Handles the profile fetch for UserInfoActivity. It dismisses the loading dialog; on an OK status
 * it stores the returned user info and fills the profile, and otherwise it toasts the message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.UserInfoResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

// 获取用户信息请求的回调
class ProfileFetchCallback implements RequestCallback {

    final UserInfoActivity activity;

    ProfileFetchCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        // The cast comes before the status check, so every response given here must be a
        // UserInfoResponse.
        UserInfoResponse resp = (UserInfoResponse) response;
        if (resp.status == HttpResponse.STATUS_OK) {
            activity.userInfo = resp.userInfo;
            activity.fillProfile();
        } else {
            ToastUtils.showToast(resp.message);
        }
    }
}
