/*
 * Handles sign-in checks from the template screen. Only the sign-in error code gets a response: a
 * prompt toast and the sign-in screen.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class TemplateSigninListener implements AutoSignIn.SignInListener {

    final TemplateActivity activity;

    TemplateSigninListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            Intent signin = new Intent(activity, SigninActivity.class);
            activity.startActivity(signin);
        }
    }
}
