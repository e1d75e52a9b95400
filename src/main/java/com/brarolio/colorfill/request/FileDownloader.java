/*
 * Downloads a URL to a local file path on a background task and reports percent progress and a
 * final result code to a DownloadListener. download stores the listener in a single field and
 * starts a DownloadTask. The task's progress and completion callbacks read that field, so starting
 * another download sends the callbacks of both tasks to the newer listener.
 */
package com.brarolio.colorfill.request;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.calberix.lib.http.HttpLog;
import com.brarolio.colorfill.utils.BackgroundTask;

public class FileDownloader {
	public interface DownloadListener {
		void onProgress(int progress);
		/**
		 * result is 0 on success and -1 on a non-200 status or any exception. responseCode is the
		 * HTTP status, and stays 0 if the connection failed before any reply.
		 */
		void onFinished(int result, int responseCode);
	}

	private DownloadListener listener;

	public void download(String url, String path, DownloadListener listener) {
		this.listener = listener;
		new DownloadTask().execute(url, path);
	}

	private class DownloadTask extends BackgroundTask<String, Integer, Integer> {
		private int responseCode;

		@Override
		protected void onProgressUpdate(Integer... values) {
			notifyProgress(values);
		}

		@Override
		protected Integer doInBackground(String... params) {
			String url = params[0];
			String path = params[1];

			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;

			try {
				URL requestUrl = new URL(url);
				connection = (HttpURLConnection) requestUrl.openConnection();
				connection.connect();

				responseCode = connection.getResponseCode();
				// Any status other than 200, redirects and 206 included, ends the task with -1
				// before the output file is created.
				if (responseCode != HttpURLConnection.HTTP_OK)
					return -1;

				int contentLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(path);

				byte data[] = new byte[4096];
				int count;
				long total = 0;
				while ((count = input.read(data)) != -1) {
					// A cancelled task returns null instead of a code, and the finally block still
					// closes both streams; the partial file is left on disk.
					if (isCancelled()) {
						input.close();
						return null;
					}

					total += count;
					// Progress is published only when the server sends a length. For example, 2048
					// of 8192 bytes gives 2048*100/8192 = 25. Because total is a long, the
					// multiplication does not overflow int on large files.
					if (contentLength > 0)
						publishProgress((int) (total * 100 / contentLength));
					output.write(data, 0, count);
				}

				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				HttpLog.clear();
				HttpLog.recordException(e);
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException e) {
					HttpLog.clear();
					HttpLog.recordException(e);
				}

				if (connection != null)
					connection.disconnect();
			}

			return -1;
		}

		protected void notifyProgress(Integer... values) {
			if (listener != null)
				listener.onProgress(values[0]);
		};

		@Override
		protected void onPostExecute(Integer result) {
			if (listener != null)
				listener.onFinished(result, responseCode);
		}
	}
}
