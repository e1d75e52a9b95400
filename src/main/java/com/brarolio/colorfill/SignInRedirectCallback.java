/*
 * Auto sign-in listener for the product screen that reacts only to AutoSignIn.ERROR_CODE, showing
 * the sign-in prompt and opening SigninActivity without asking for a result; every other result is
 * ignored.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class SignInRedirectCallback implements AutoSignIn.SignInListener {
    final ProductDetailActivity activity;

    SignInRedirectCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            activity.startActivity(new Intent(activity, SigninActivity.class));
        }
    }
}
