/*
 * Handles the server reply to a login started from SigninActivity. An unregistered account is sent
 * on to the third-party binding flow. A successful login saves credentials in AppPrefs for
 * AutoSignIn and updates AppInfo and the push alias. It then broadcasts the login-status change
 * and closes the activity. Replies that come after the loading dialog was cancelled are ignored
 * entirely.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.LoginResponse;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class LoginCallback implements HttpRequest.RequestCallback {

    final SigninActivity activity;
    final String uid;
    final String password;

    LoginCallback(SigninActivity activity, String uid, String password) {
        this.activity = activity;
        this.uid = uid;
        this.password = password;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        // A cancelled loading dialog means the user gave up waiting, so the reply is dropped with
        // no UI changes.
        if (!LoadingDialog.isCancelled()) {
            LoadingDialog.dismiss();
            LoginResponse response = (LoginResponse) httpResponse;
            if (response.status == HttpResponse.STATUS_OK) {
                if (response.resultStatus == LoginResponse.NOT_REGISTERED) {
                    // NOT_REGISTERED is not shown as an error here. The same uid and the
                    // activity's selectedIndex are used to start binding.
                    SigninActivity.bindThirdPartyAccount(activity, activity.selectedIndex, uid);
                } else if (response.resultStatus == 0) {
                    ToastUtils.showToast(R.string.signin_ok);
                    // Only a salted SHA-1 of the uid is stored as open_uid; AutoSignIn later sends
                    // this value as the id for types other than 6.
                    AppPrefs.putString(activity, "open_uid", MiscUtils.sha1(uid, AppInfo.getSaltKey()));
                    AppPrefs.putInt(activity, "open_type", activity.getLoginType());
                    // Type 6 stores the raw uid and password because AutoSignIn replays them for
                    // that type.
                    if (activity.getLoginType() == 6) {
                        AppPrefs.putString(activity, "momi_uid", uid);
                        AppPrefs.putString(activity, "momi_psd", password);
                    }
                    AppInfo.setUserId(response.uid);
                    AppInfo.setNickname(response.nickname);
                    PushTagHelper.setAlias(activity.getApplicationContext(), response.uid);
                    Intent intent = new Intent();
                    intent.setAction("com.brarolio.action.login_status_changed");
                    activity.sendBroadcast(intent);
                    // Runs last, after state is saved and the broadcast is sent.
                    activity.finishWithRefresh();
                } else {
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(response.reason);
                }
            } else {
                LoadingDialog.dismiss();
                ToastUtils.showToast(response.message);
            }
        }
    }
}
