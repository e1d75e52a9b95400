package com.brarolio.colorfill;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * waiting spinner dialog helpers.
 * 
 */
public class WaitingSpinner {

	// waiting blocked.
	private static AtomicBoolean sBlock = new AtomicBoolean(false);
	// waiting dialog.
	private static ProgressDialog sPd;
	// waiting canceled by user.
	private static boolean sCanceled;

	/**
	 * show waiting spinner with resource-id message.
	 */
	public static void show(Context cx, int strId) {
		if (cx != null) {
			show(cx, cx.getString(strId), false);
		}
	}

	/**
	 * show cancelable waiting spinner with resource-id message.
	 */
	public static void showCancelable(Context cx, int strId) {
		if (cx != null) {
			show(cx, cx.getString(strId), true);
		}
	}

	/**
	 * is user canceled loading manually.
	 */
	public static boolean isCanceled() {
		return sCanceled;
	}

	/**
	 * show waiting spinner.
	 */
	public static void show(Context cx, String msg, boolean cancelable) {
		// The flag keeps a single dialog alive; a second show while blocked is ignored, even with
		// a different message or context.
		if (!sBlock.getAndSet(true)) {
			sPd = new ProgressDialog(cx);
			sPd.setMessage(msg);
			sPd.setCancelable(cancelable);
			sPd.show();
			// Reset on every new dialog so a cancel from an earlier one is not reported.
			sCanceled = false;
			sPd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancel only sets the flag; sBlock stays true until dismiss is called.
					sCanceled = true;
				}
			});
		}
	}

	/**
	 * spinner is working.
	 */
	public static boolean isBlocking() {
		return sBlock.get();
	}

	/**
	 * dismiss the showing spinner.
	 */
	public static void dismiss() {
		sBlock.set(false);
		// Null check lets dismiss be called when nothing is showing.
		if (sPd != null) {
			sPd.dismiss();
			sPd = null;
		}
	}

}
