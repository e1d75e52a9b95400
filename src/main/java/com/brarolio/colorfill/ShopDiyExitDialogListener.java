/*
 * Acts on a confirm dialog shown by ShopDiyActivity: pressing OK submits the order through
 * submitOrder, and any other button does nothing.
 */
package com.brarolio.colorfill;

class ShopDiyExitDialogListener implements ConfirmDialogListener {
    final ShopDiyActivity activity;


    ShopDiyExitDialogListener(ShopDiyActivity shopDiyActivity) {
        this.activity = shopDiyActivity;
    }


    @Override
    public void onButtonClicked(android.support.v4.app.Fragment dialog, DialogButton dialogButton) {
        if (dialogButton == DialogButton.BTN_OK) {
            this.activity.submitOrder();
        }
    }
}
