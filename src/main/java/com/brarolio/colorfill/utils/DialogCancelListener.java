/*
 * Runs when the user cancels the loading dialog: it records the cancel, then clears
 * LoadingDialog's shared state.
 */
package com.brarolio.colorfill.utils;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		LoadingDialog.cancelled = true;
		LoadingDialog.dismiss();
	}
}
