/*
 * Receives the result of an automatic sign-in started from the settings screen; on
 * AutoSignIn.ERROR_CODE it toasts a sign-in notice and opens SigninActivity, and any other code is
 * ignored.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class SettingsSigninPrompt implements AutoSignIn.SignInListener {
    final SettingsActivity activity;


    SettingsSigninPrompt(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }


    @Override
    public void onResult(int code) {
        // the action needs a signed-in user
        if (code == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            this.activity.startActivity(new Intent(this.activity, SigninActivity.class));
        }
    }
}
