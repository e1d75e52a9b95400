/*
 * Handles the sign-up response for UserInfoActivity. It succeeds only with an OK HTTP status and a
 * result status of 0. On success it saves the login to preferences and sets the user id and push
 * alias from the server's uid. It then toasts, finishes with a result, broadcasts the login change
 * and tracks the sign-in. Any failure toasts a reason or a message.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.RegisterResponse;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.data.AppPrefs;

class SignupCallback implements RequestCallback {

    final UserInfoActivity activity;
    final String uid;
    final String password;

    SignupCallback(UserInfoActivity activity, String uid, String password) {
        this.activity = activity;
        this.uid = uid;
        this.password = password;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        if (response.status == HttpResponse.STATUS_OK) {
            RegisterResponse resp = (RegisterResponse) response;
            if (resp.resultStatus == 0) {
                // Stores the entered uid passed through MiscUtils.sha1 with AppInfo's salt key,
                // together with the login type.
                AppPrefs.putString(activity, "open_uid",
                        MiscUtils.sha1(uid, AppInfo.getSaltKey()));
                AppPrefs.putInt(activity, "open_type", activity.type);
                // Only email sign-ups also keep the entered uid and password, under their own
                // keys.
                if (activity.mode == UserInfoActivity.MODE_EMAIL) {
                    AppPrefs.putString(activity, "momi_uid", uid);
                    AppPrefs.putString(activity, "momi_psd", password);
                }
                // The uid returned by the server, not the entered one, becomes the user id and the
                // push alias.
                AppInfo.setUserId(resp.uid);
                PushTagHelper.setAlias(activity.getApplicationContext(),
                        resp.uid);

                ToastUtils.showToast(R.string.signup_ok);
                activity.finishWithResult();
                sendMomiLoginBroadcast();

                AnalyticsEvents.trackSignIn(activity, activity.type);
            } else {
                ToastUtils.showToast(resp.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }

    /**
     * Sends a broadcast with only the login-status action and no extras, so listening components
     * know to recheck the login state.
     */
    private void sendMomiLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.brarolio.action.login_status_changed");
        activity.sendBroadcast(intent);
    }
}
