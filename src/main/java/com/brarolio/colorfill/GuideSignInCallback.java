/*
 * Acts on the auto sign-in result in the paint guide screen: 0 continues with onSignInSuccess, -1
 * shows a network error toast, and AutoSignIn.ERROR_CODE shows a sign-in prompt and opens
 * SigninActivity for a result under request code 1007; any other value does nothing.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class GuideSignInCallback implements AutoSignIn.SignInListener {
    final PaintGuideActivity activity;

    GuideSignInCallback(PaintGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            activity.onSignInSuccess();
        } else if (result == -1) {
            ToastUtils.showToast("Network error");
        } else if (result == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            activity.startActivityForResult(new Intent(activity, SigninActivity.class), 1007);
        }
    }
}
