/*
 * Receives the result of the automatic sign-in started by a shop list tap; on
 * AutoSignIn.ERROR_CODE it toasts a sign-in notice and opens SigninActivity, and other codes are
 * ignored.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class ShopListSigninPrompt implements AutoSignIn.SignInListener {
    final ShopListFragment fragment;


    ShopListSigninPrompt(ShopListFragment shopListFragment) {
        this.fragment = shopListFragment;
    }


    @Override
    public void onResult(int code) {
        // the action needs a signed-in user
        if (code == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), SigninActivity.class));
        }
    }
}
