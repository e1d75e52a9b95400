/*
 * Continues a sign-in check started from the square list. Result 0 reloads the list; the sign-in
 * error code shows a prompt, flags the fragment for a later refresh and opens the sign-in screen;
 * other results are ignored.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

class SigninCheckListener implements AutoSignIn.SignInListener {

    final SquareWorkListFragment owner;

    SigninCheckListener(SquareWorkListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            owner.refreshData();

        } else if (result == AutoSignIn.ERROR_CODE) {
            ToastUtils.showToast(R.string.need_signin);
            owner.markNeedsRefresh();
            owner.startActivity(new Intent(owner.getActivity(), SigninActivity.class));
        }
    }
}
