package com.brarolio.colorfill;

/**
 * Posted reply action on the currently selected comment.
 */
class SelectPageRunnable implements Runnable{


	@Override
	public void run() {
		activity.onReply(activity.selectedPosition);
	}

	SelectPageRunnable(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
