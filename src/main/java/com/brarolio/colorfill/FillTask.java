/*
 * Runs one flood fill for PaintActivity. doFill fills from the tapped point in the fill engine and
 * copies the result into paintBitmap. onFillFinished then redraws the image view and hides the
 * progress bar.
 */
package com.brarolio.colorfill;

import android.graphics.Point;

import java.util.HashMap;

import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ProgressBarUtils;

class FillTask extends BackgroundTask {

	final PaintActivity activity;
	
	FillTask(PaintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doFill(params);
	}

	@Override
	protected void onPostExecute(Object aVoid) {
		onFillFinished((Void)aVoid);
	}

	/**
	 * Expects params as a Point then an Integer color; a missing or reordered argument throws when
	 * cast.
	 */
	protected Void doFill(Object... params) {
		Point point = (Point) params[0];
		// Params are (Point, Integer color), in that order.
		int color = (Integer) params[1];
		activity.floodFill.fill(point.x, point.y, color);
		activity.floodFill.refresh(activity.paintBitmap);
		// The pre-increment fires the analytics event exactly once, on the tenth fill; later fills
		// pass 10 and never match again.
		if (++activity.paintCount == 10) {
			HashMap<String, Object> eventInfo = new HashMap<String, Object>();
			eventInfo.put("template", activity.templateInfo.label);
			AnalyticsEvents.trackEvent(activity, "paint_active", eventInfo);
		}
		activity.fromCreate = false;
		return null;
	}
	
	protected void onFillFinished(Void result){
		activity.imageView.invalidate();
		ProgressBarUtils.hide(activity.progressBar);
	}
}
