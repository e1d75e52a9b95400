/*
 * Runnable that, when run, simulates a tap on the detail screen's comment button through
 * performClick.
 */
package com.brarolio.colorfill;

class CommentClickRunnable implements Runnable{

	@Override
	public void run() {
		activity.commentButton.performClick();
	}

	CommentClickRunnable(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
