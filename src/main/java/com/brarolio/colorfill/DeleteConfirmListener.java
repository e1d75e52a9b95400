/*
 * On OK from the delete confirmation, calls the static delete routine with the detail screen and
 * the myPaint flag given at construction; cancel does nothing.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

class DeleteConfirmListener implements ConfirmDialogListener {

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			PaintDetailActivity.deletePaint(activity, flag);
		}
	}

	DeleteConfirmListener(PaintDetailActivity paintDetailActivity, boolean myPaint) {
		activity = paintDetailActivity;
		flag = myPaint;
	}

	final PaintDetailActivity activity;
	final boolean flag;
}
