/*
 * Reacts to an automatic sign-in attempt: when it reports AutoSignIn.ERROR_CODE, tells the user
 * that sign-in is needed and opens the sign-in screen; other statuses do nothing here.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class SigninRequiredListener implements AutoSignIn.SignInListener {
    final CreateOutlineActivity activity;

    SigninRequiredListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status) {
        if(status == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            activity.startActivity(new Intent(activity, SigninActivity.class));
        }
    }
}
