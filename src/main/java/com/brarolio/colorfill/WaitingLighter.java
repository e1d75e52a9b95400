package com.brarolio.colorfill;

import android.view.View;
import android.widget.ProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * a waiting lighter to give user little notification of a background task.
 * 
 * <p>this is not a dialog to avoid interrupt with user's interaction.
 * 
 */
public class WaitingLighter {
	// waiting blocked.
	private static AtomicBoolean mBlock = new AtomicBoolean(false);

	/**
	 * show lighter.
	 */
	public static void show(ProgressBar pbar) {
		// Only the first show after a dismiss makes the bar visible; later calls do nothing until
		// dismiss resets the flag.
		if (!mBlock.getAndSet(true)) {
			pbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * is waiting blocking.
	 */
	public static boolean isBlocking() {
		return mBlock.get();
	}

	/**
	 * dismiss lighter.
	 */
	public static void dismiss(ProgressBar pbar) {
		// One dismiss releases the block however many show calls came before it.
		mBlock.set(false);
		pbar.setVisibility(View.GONE);
	}

}
