package com.brarolio.colorfill;

/**
 * Posted click on the comment button.
 */
class ClickRunnable implements Runnable{

	@Override
	public void run() {
		activity.commentButton.performClick();
	}

	ClickRunnable(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
