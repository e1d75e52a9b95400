/*
 * On OK from the naming dialog, stores the typed text as the outline title and saves the outline;
 * the dialog must be an EditOptionDialog whose view still exists. Cancel does nothing.
 */
package com.brarolio.colorfill;

class OutlineNameConfirmListener implements ConfirmDialogListener {
    final CreateOutlineActivity activity;

    OutlineNameConfirmListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton button) {
        if(button == DialogButton.BTN_OK) {
            EditOptionDialog editDialog = (EditOptionDialog) dialog;
            activity.outlineTitle = editDialog.getInputText();
            activity.saveOutline();
        }
    }
}
