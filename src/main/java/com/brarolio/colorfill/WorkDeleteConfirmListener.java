/*
 * Receives the delete confirmation's button. Only for OK does it have the owning action dialog
 * delete the remembered work; any other button does nothing.
 */
package com.brarolio.colorfill;

class WorkDeleteConfirmListener implements ConfirmDialogListener {
    final WorkActionDialog owner;
    final String paintId;

    WorkDeleteConfirmListener(WorkActionDialog dialog, String id) {
        this.owner = dialog;
        this.paintId = id;
    }

    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, ConfirmDialogListener.DialogButton button) {
        if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
            owner.deletePaint(paintId);
        }
    }
}
