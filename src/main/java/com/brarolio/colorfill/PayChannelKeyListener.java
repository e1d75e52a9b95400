/*
 * Tells PayChannelDialog's listener about a cancel when the back key is pressed. It returns false
 * so that the key is not consumed and normal back handling still runs.
 */
package com.brarolio.colorfill;

import android.view.KeyEvent;
import android.view.View;

class PayChannelKeyListener implements View.OnKeyListener {

    final PayChannelDialog dialog;

    PayChannelKeyListener(PayChannelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.listener != null) {
            dialog.listener.onCancel();
        }
        return false;
    }
}
