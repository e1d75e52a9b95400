/*
 * Callback a confirmation dialog uses to report which of its two buttons was pressed.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

public interface ConfirmDialogListener {
	public enum DialogButton {
		BTN_OK, BTN_CANCEL
	};
	void onButtonClicked(Fragment dialog, DialogButton button);
}
