/*
 * Runnable that opens a reply for the comment at selectedPosition, read when run rather than when
 * constructed.
 */
package com.brarolio.colorfill;

class CommentReplyRunnable implements Runnable{


	@Override
	public void run() {
		activity.onReply(activity.selectedPosition);
	}

	CommentReplyRunnable(PaintDetailActivity paintDetailActivity) {
		activity = paintDetailActivity;
	}

	final PaintDetailActivity activity;
}
