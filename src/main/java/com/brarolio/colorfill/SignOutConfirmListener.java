/*
 * Acts on the sign-out confirm dialog in SettingsActivity: only the OK button calls signOut, and
 * any other button changes nothing.
 */
package com.brarolio.colorfill;

class SignOutConfirmListener implements ConfirmDialogListener {
    final SettingsActivity activity;


    SignOutConfirmListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }


    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton dialogButton) {
        if (dialogButton == DialogButton.BTN_OK) {
            this.activity.signOut();
        }
    }
}
