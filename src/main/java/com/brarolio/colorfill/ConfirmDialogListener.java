package com.brarolio.colorfill;

import android.support.v4.c.ae;

public interface ConfirmDialogListener {
	/**
	 * Which button closed the dialog.
	 */
	public enum DialogButton {
		BTN_OK, BTN_CANCEL
	};
	void onButtonClicked(ae dialog, DialogButton button);
}
