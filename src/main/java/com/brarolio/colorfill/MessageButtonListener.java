/*
 * Opens MessageActivity when the message button is tapped, but only if AutoSignIn.signIn returns
 * true at once. Otherwise the outcome arrives later through MessageLoginCallback, which reaches
 * the fragment through this listener.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.view.View;

// The message button listener
class MessageButtonListener implements View.OnClickListener {

    final MineFragment fragment;

    MessageButtonListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AutoSignIn signIn = new AutoSignIn();
        MessageLoginCallback loginCallback = new MessageLoginCallback(this);
        if (signIn.signIn(fragment.getActivity(), loginCallback)) {
            Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
            fragment.startActivity(intent);
        }
    }
}
