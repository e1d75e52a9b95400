/*
 * Reports one test download's progress and outcome into the network-detection screen, then starts
 * the next download in a fixed chain of image addresses. Each finished download logs its elapsed
 * time and then either a success line or the error code, HTTP status and HTTP log buffer. The next
 * address is picked by exact string match on the current one. When the current address is not one
 * of the six matched ones, control returns to the activity's detection method.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpLog;
import com.brarolio.colorfill.request.FileDownloader;

class ImageDownloadListener implements FileDownloader.DownloadListener{

	ImageDownloadListener(final NetworkDetectionActivity activity,
			String url) {
		this.activity = activity;
		this.url = url;
		lastReportedProgress = 0;
	}

	@Override
	public void onProgress(int value) {
		// Progress is logged at most once per 10-point step. Starting at 0, the values 0, 3, 10
		// and 25 log 0, 10 and 25, moving the threshold to 10, 20 and then 30.
		if (value >= lastReportedProgress) {
			NetworkDetectionActivity.appendLine(activity, "progressing: " + value);
			lastReportedProgress += 10;
		}
	}

	@Override
	public void onFinished(int errorCode, int httpCode) {
		NetworkDetectionActivity.logElapsedTime(activity, "Download " + url);
		if (errorCode == 0) {
			NetworkDetectionActivity.appendLine(activity, "Download successfully");
		} else {
			NetworkDetectionActivity.appendLine(activity, "Download error code: " + errorCode
					+ "  response: " + httpCode);
			NetworkDetectionActivity.appendLine(activity, HttpLog.getBuffer());
		}

		// Each address maps to exactly one successor, so the chain runs once through seven
		// downloads and then ends in the else branch.
		if (url.equals("http://upyun.paintshop.example/coloring_template/1438442863451_7938.png")) {
			activity.downloadImage("http://img-qiniucdn.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ");
		} else if (url.equals("http://img-qiniucdn.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ")) {
			activity.downloadImage("http://tpl-qiniucdn.paintshop.example/coloring_template/1438442863451_7938.png");
		} else if (url.equals("http://tpl-qiniucdn.paintshop.example/coloring_template/1438442863451_7938.png")) {
			activity.downloadImage("http://img-clouddn.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ");
		} else if (url.equals("http://img-clouddn.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ")) {
			activity.downloadImage("http://tpl-clouddn.paintshop.example/coloring_template/1438442863451_7938.png");
		} else if (url.equals("http://tpl-clouddn.paintshop.example/coloring_template/1438442863451_7938.png")) {
			activity.downloadImage("http://img.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ");
		} else if (url.equals("http://img.paintshop.example/FkW33WM0UBKYUdWk0sF4ZSmicgVQ")) {
			activity.downloadImage("http://cdn2.paintshop.example/coloring_template/1438442863451_7938.png");
		} else {
			activity.detectQiniu();
		}
	}

	final NetworkDetectionActivity activity;
	final String url;
	private int lastReportedProgress;
}
