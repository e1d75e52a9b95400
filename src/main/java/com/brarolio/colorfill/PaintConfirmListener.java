package com.brarolio.colorfill;

import android.support.v4.c.ae;

/**
 * On OK, deletes the current template.
 */
class PaintConfirmListener implements ConfirmDialogListener{

	@Override
	public void onButtonClicked(ae dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			PaintActivity.deleteTemplate(activity, true);
		}
	}

	PaintConfirmListener(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}
