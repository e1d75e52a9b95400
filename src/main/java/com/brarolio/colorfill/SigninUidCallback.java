/*
 * Receives a third-party profile lookup for SigninActivity. On success it opens the user-info step
 * with the login type, the uid captured at construction and the returned profile. On failure it
 * closes the loading dialog and shows the message. Nothing happens if the loading dialog was
 * cancelled.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.login.AuthResult;
import com.brarolio.login.LoginProvider;
import com.brarolio.login.ProfileResult;

class SigninUidCallback implements LoginProvider.ProfileCallback {

    final SigninActivity activity;
    /**
     * The uid is taken when the lookup starts, because the profile result alone is not passed to
     * openUserInfo.
     */
    final String uid;

    SigninUidCallback(SigninActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onProfileResult(ProfileResult profileResult) {
        if (!LoadingDialog.isCancelled()) {
            if (profileResult.getCode() == AuthResult.SUCCESS) {
                // The login type is read from the activity at callback time, not when the lookup
                // started.
                SigninActivity.openUserInfo(activity, activity.getLoginType(), uid, profileResult.profile);
            } else {
                LoadingDialog.dismiss();
                ToastUtils.showToast(profileResult.getMessage());
            }
        }
    }
}
