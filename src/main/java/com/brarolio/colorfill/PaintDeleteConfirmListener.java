/*
 * On OK from the delete confirmation, deletes the current template through PaintActivity, passing
 * true; cancel does nothing.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

class PaintDeleteConfirmListener implements ConfirmDialogListener{

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			activity.deleteTemplate(true);
		}
	}

	PaintDeleteConfirmListener(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	final PaintActivity activity;
}
