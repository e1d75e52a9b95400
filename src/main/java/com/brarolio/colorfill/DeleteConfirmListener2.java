package com.brarolio.colorfill;

class DeleteConfirmListener2 implements OnDialogButtonListener {
    final WorkActionDialog owner;
    final String paintId;

    DeleteConfirmListener2(WorkActionDialog dialog, String id) {
        this.owner = dialog;
        this.paintId = id;
    }

    @Override
    public void onButtonClicked(android.support.v4.c.ae dialog, OnDialogButtonListener.DialogButton button) {
        // Cancel and other buttons do nothing; only OK deletes the paint id captured when the
        // dialog was built.
        if (button == OnDialogButtonListener.DialogButton.BTN_OK) {
            owner.deletePaint(paintId);
        }
    }
}
