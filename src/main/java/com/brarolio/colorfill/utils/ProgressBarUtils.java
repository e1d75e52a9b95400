/*
 * Shares one busy flag across all progress bars. show changes visibility only when the flag was
 * clear, while hide always clears the flag and hides the given bar.
 */
package com.brarolio.colorfill.utils;

import android.view.View;
import android.widget.ProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressBarUtils {

	private static AtomicBoolean busy = new AtomicBoolean(false);

	public static void show(final ProgressBar progress,
			final boolean visible) {
		if (!busy.getAndSet(true)) {
			progress.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public static boolean isShowing() {
		return busy.get();
	}

	public static void hide(final ProgressBar progress) {
		busy.set(false);
		progress.setVisibility(View.GONE);
	}

}
