package com.brarolio.colorfill;

/**
 * Only the OK button submits, and it sends the dialog's input text as the super mode password.
 * The dialog must be an EditOptionDialog.
 */
class AboutDialogCallback implements ConfirmDialogListener {
    final AboutActivity activity;

    AboutDialogCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, ConfirmDialogListener.DialogButton button) {
        if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
            EditOptionDialog eod = (EditOptionDialog) dialog;
            activity.loginSuperMode(eod.getInputText().toString());
        }
    }
}
