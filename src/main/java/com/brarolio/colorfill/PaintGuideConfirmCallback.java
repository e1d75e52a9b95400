/*
 * Confirm dialog listener for the paint guide screen: only BTN_OK acts, by calling confirmGuide,
 * and BTN_CANCEL is ignored.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

class PaintGuideConfirmCallback implements ConfirmDialogListener {
    final PaintGuideActivity activity;

    PaintGuideConfirmCallback(PaintGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(Fragment dialog, DialogButton button) {
        if (button == DialogButton.BTN_OK) {
            activity.confirmGuide();
        }
    }
}
