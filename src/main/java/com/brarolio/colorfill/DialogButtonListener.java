package com.brarolio.colorfill;

class DialogButtonListener implements ConfirmDialogListener {
    final CreateOutlineActivity activity;

    DialogButtonListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton button) {
        if(button == DialogButton.BTN_OK) {
            activity.finish();
        }
    }
}
