/*
 * Answers the clear-painting confirmation: the save panel is hidden on either button, and the
 * painting is reset only when OK was pressed.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

class ClearConfirmListener implements ConfirmDialogListener {

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		activity.hideSavePanel();
		if (button == DialogButton.BTN_OK) {
			activity.resetPainting();
		}
	}

	ClearConfirmListener(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}
