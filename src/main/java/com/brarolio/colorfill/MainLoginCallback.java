/*
 * Acts on the automatic sign-in result for a start intent. Code 0 handles the intent at once, and
 * -1 shows a network error. AutoSignIn.ERROR_CODE opens the sign-in screen with request code 1006
 * and keeps the intent for later. Any other code does nothing.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class MainLoginCallback implements AutoSignIn.SignInListener {
    final MainActivity activity;
    final Intent intent;

    MainLoginCallback(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            activity.handleStartIntent(intent);
        } else if (code == -1) {
            ToastUtils.showToast("Network error");
        } else if (code == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            Intent intentSignin = new Intent(activity, SigninActivity.class);
            activity.startActivityForResult(intentSignin, 1006);
            activity.pendingIntent = intent;
        }
    }
}
