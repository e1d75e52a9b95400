/*
 * Receives the token result of a third-party login for SigninActivity. On success it passes the
 * returned userId to loginWithToken. On failure it closes the loading dialog and shows the
 * provider's message. Results that come after the dialog was cancelled are ignored.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.login.AuthResult;
import com.brarolio.login.LoginProvider;
import com.brarolio.login.TokenResult;

class SigninResultCallback implements LoginProvider.TokenCallback {

    final SigninActivity activity;

    SigninResultCallback(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenResult(TokenResult result) {
        // Skips all work if the user cancelled the loading dialog while waiting.
        if (!LoadingDialog.isCancelled()) {
            if (result.getCode() == AuthResult.SUCCESS) {
                // The loading dialog stays open here while loginWithToken goes on.
                SigninActivity.loginWithToken(activity, result.userId);
            } else {
                LoadingDialog.dismiss();
                ToastUtils.showToast(result.getMessage());
            }
        }
    }
}
