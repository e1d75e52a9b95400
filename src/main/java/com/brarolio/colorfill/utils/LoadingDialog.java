/*
 * Keeps at most one loading dialog on screen through static state. An atomic flag guards creation,
 * and the dialog and progress listener live in static fields that dismiss clears. A cancel by the
 * user goes through DialogCancelListener, which sets cancelled before dismissing.
 */
package com.brarolio.colorfill.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.brarolio.colorfill.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingDialog {

	public interface ProgressListener {
		public void onProgress(final double progress);
	}

	private static ProgressDialog dialog;
	private static ProgressListener listener;

	private static AtomicBoolean showing = new AtomicBoolean(false);
	/**
	 * Package-private so DialogCancelListener can set it; reset to false each time a new dialog is
	 * shown.
	 */
	static boolean cancelled;

	private static class DialogProgressListener implements ProgressListener {

		@Override
		public void onProgress(final double progress) {
			if (dialog != null) {
				// progress is a fraction, so 0.42 sets 42 out of the max 100.
				dialog.setProgress((int) (progress * 100));
			}
		}
	}

	public static void show(Context context) {
		if (context != null) {
			showDialog(context, false, false);
		}
	}

	public static void show(Context context, boolean cancelable) {
		if (context != null) {
			showDialog(context, false, cancelable);
		}
	}

	public static void showCancelable(Context context) {
		if (context != null) {
			showDialog(context, false, true);
		}
	}

	public static boolean isCancelled() {
		return cancelled;
	}

	public static void showDialog(Context context,
			final boolean progress, boolean cancelable) {
		// While one dialog is showing, further calls do nothing and their arguments are ignored
		// until dismiss clears the flag.
		if (!showing.getAndSet(true)) {
			dialog = new ProgressDialog(context, R.style.BlankPBTheme);

			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);

			dialog.setIndeterminateDrawable(context.getResources().getDrawable(
					R.drawable.loading));

			if (progress) {
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setProgressDrawable(context.getResources().getDrawable(
						R.drawable.progress_bar_states));
				dialog.setMax(100);
			}
			dialog.setCancelable(cancelable);

			dialog.show();
			cancelled = false;

			dialog.setOnCancelListener(new DialogCancelListener());
		}
	}

	public static boolean isShowing() {
		return showing.get();
	}

	public static void dismiss() {
		listener = null;

		// Cleared before dismissing, so a dismiss that throws still lets the next show build a new
		// dialog.
		showing.set(false);
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ProgressListener getProgressListener() {
		// Created lazily and dropped on dismiss.
		if (listener == null) {
			listener = new DialogProgressListener();
		}

		return listener;
	}

}
