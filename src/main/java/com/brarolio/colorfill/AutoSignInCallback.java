/*
 * Handles the server reply to the SocialLoginRequest sent by AutoSignIn. On success it stores the
 * user id, nickname and shop flag in AppInfo. It also sets the push alias, broadcasts a
 * login-status change and tells the listener. On failure it tells the listener a code without
 * changing any state.
 */
package com.brarolio.colorfill;

import android.content.Context;
import android.content.Intent;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.LoginResponse;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class AutoSignInCallback implements HttpRequest.RequestCallback {

    final AutoSignIn autoSignIn;
    final Context context;
    final AutoSignIn.SignInListener listener;

    AutoSignInCallback(AutoSignIn autoSignIn, Context context, AutoSignIn.SignInListener listener) {
        this.autoSignIn = autoSignIn;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        // Assumes SocialLoginRequest always delivers a LoginResponse; any other type would throw
        // ClassCastException here.
        LoginResponse response = (LoginResponse) httpResponse;
        // status reports whether the call itself worked; resultStatus is the server's verdict on
        // the login.
        if (response.status == HttpResponse.STATUS_OK) {
            if (response.resultStatus == 0) {
                AnalyticsEvents.trackEvent(context, "already_signin");
                ToastUtils.showToast(R.string.signin_ok);
                // The user id set here makes later AutoSignIn.signIn calls take the
                // already-signed-in path.
                AppInfo.setUserId(response.uid);
                AppInfo.setNickname(response.nickname);
                PushTagHelper.setAlias(context, response.uid);
                AppInfo.setShopNew(response.storeHasNew);

                // Broadcast with no extras; receivers learn only that login state changed.
                Intent intent = new Intent();
                intent.setAction("com.brarolio.action.login_status_changed");
                context.sendBroadcast(intent);

                if (listener != null) {
                    // Passes response.status, which is STATUS_OK in this branch, as the success
                    // code.
                    listener.onResult(response.status);
                }
            } else if (response.resultStatus == LoginResponse.NOT_REGISTERED || response.resultStatus == LoginResponse.WRONG_PASSWORD) {
                if (listener != null) {
                    listener.onResult(AutoSignIn.ERROR_CODE);
                }
            } else {
                // Any other server result is passed through unchanged.
                if (listener != null) {
                    listener.onResult(response.resultStatus);
                }
            }
        } else {
            // Transport-level failure: the message is shown to the user and the raw status goes to
            // the listener.
            ToastUtils.showToast(response.message);
            if (listener != null) {
                listener.onResult(response.status);
            }
        }
    }
}
