/*
 * Callback that reports which alert button, OK or cancel, was pressed, together with the fragment
 * it came from.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

public interface OnAlertListener {
    enum AlertButton {
        BTN_OK,
        BTN_CANCEL
    }

    void onAlertClick(Fragment fragment, AlertButton button);
}
