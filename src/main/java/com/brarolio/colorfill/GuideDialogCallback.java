/*
 * Skips the guide and goes to the main screen when the dialog is confirmed with OK; every other
 * button does nothing.
 */
package com.brarolio.colorfill;

class GuideDialogCallback implements ConfirmDialogListener {
    final GuideBeginActivity activity;

    GuideDialogCallback(GuideBeginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, ConfirmDialogListener.DialogButton button) {
        if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
            activity.skipToMain();
        }
    }
}
