/*
 * Closes the create-outline activity when the quit confirmation is answered with OK; a cancel
 * leaves the activity open.
 */
package com.brarolio.colorfill;

class OutlineQuitConfirmListener implements ConfirmDialogListener {
    final CreateOutlineActivity activity;

    OutlineQuitConfirmListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton button) {
        if(button == DialogButton.BTN_OK) {
            activity.finish();
        }
    }
}
