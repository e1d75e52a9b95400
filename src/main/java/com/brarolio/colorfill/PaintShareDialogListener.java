/*
 * On OK, reads the text typed into the option dialog and uploads the work with it, passing on
 * whether the dialog came from a back press.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

class PaintShareDialogListener implements ConfirmDialogListener {

	final boolean backPressed;
	final PaintActivity activity;
	
	PaintShareDialogListener(PaintActivity paintActivity, boolean isBackPressed) {
		activity = paintActivity;
		backPressed = isBackPressed;
	}

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			// The cast requires this listener to be attached only to an EditOptionDialog; any
			// other fragment throws ClassCastException.
			EditOptionDialog optionDialog = (EditOptionDialog) dialog;
			activity.uploadWork(optionDialog.getInputText(), backPressed);
		}
	}

}
