/*
 * Reverts the last fill. The background step undoes in the fill engine and copies the result into
 * paintBitmap. onPostExecute then redraws the view and hides the progress bar, which this task
 * never shows.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ProgressBarUtils;

class UndoTask extends BackgroundTask<Void, Void, Void> {

	final PaintActivity activity;
	
	UndoTask(PaintActivity paintActivity) {
		super();
		activity = paintActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.floodFill.undo();
		activity.floodFill.refresh(activity.paintBitmap);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.imageView.invalidate();
		ProgressBarUtils.hide(activity.progressBar);
	}

}
