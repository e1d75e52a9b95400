/*
 * Acts on the deferred sign-in result for the message button. Status 0 refreshes the unread badge
 * of the listener's fragment, and AutoSignIn.ERROR_CODE opens SigninActivity. Any other status
 * shows the network error toast, and in none of these cases is MessageActivity opened from here.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.ToastUtils;

// Callback of the sign-in check made when the message button is clicked.
class MessageLoginCallback implements AutoSignIn.SignInListener {

    final MessageButtonListener clickListener;

    MessageLoginCallback(MessageButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int status) {
        if (status == 0) {
            clickListener.fragment.loadUnreadCount();
        } else if(status == AutoSignIn.ERROR_CODE){
            Intent intent = new Intent(clickListener.fragment.getActivity(), SigninActivity.class);
            clickListener.fragment.startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.error_network);
        }
    }

}
