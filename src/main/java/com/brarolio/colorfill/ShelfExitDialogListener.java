/*
 * Acts on a confirm dialog in the shelf screen: only the OK button finishes ShelfActivity, and any
 * other button leaves it open.
 */
package com.brarolio.colorfill;

class ShelfExitDialogListener implements ConfirmDialogListener {
    final ShelfActivity activity;


    ShelfExitDialogListener(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton dialogButton) {
        if (dialogButton == DialogButton.BTN_OK) {
            this.activity.finish();
        }
    }
}
