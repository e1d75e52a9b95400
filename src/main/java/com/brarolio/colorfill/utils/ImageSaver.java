package com.brarolio.colorfill.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.IOException;

/**
 * Saves images; the texts of its result codes (0 ok, 1 storage full, 2 fetch failed, 3 out of
 * memory, 4 network, 5 unknown) are registered at start-up.
 */
public class ImageSaver {
	/**
	 * Shared by all instances, and a code with no registered text gives null.
	 */
	private static final SparseArray<String> MESSAGES = new SparseArray<String>();

	public static void registerMessage(int code, String message) {
		MESSAGES.put(code, message);
	}

	public static String getErrorMessage(int code) {
		return MESSAGES.get(code);
	}

	/**
	 * Writes the bitmap to path off the UI thread, then reports the result code, its text and the
	 * path to the callback on the UI thread.
	 *
	 * @param format 0 JPEG, 1 PNG
	 */
	public void save(Context context, Bitmap bitmap, String path, int format, int quality, boolean refreshMedia,
			SaveCallback callback) {
		// Each call starts a new task, and the bitmap is compressed later on the background
		// thread.
		new SaveTask(context, bitmap, path, format, quality, refreshMedia, callback).execute();
	}

	public interface SaveCallback {
		void onSaveResult(int code, String message, String path);
	}

	/**
	 * The result of loading an image: one of the codes above, its text and the bitmap (null unless
	 * the code is 0).
	 */
	public interface LoadCallback {
		void onLoadComplete(int code, String message, Bitmap bitmap);
	}

	private static class SaveTask extends BackgroundTask<Void, Void, Integer> {
		private final Context context;
		private final Bitmap bitmap;
		private final String path;
		private final int format;
		private final int quality;
		private final boolean refreshMedia;
		private final SaveCallback callback;

		SaveTask(Context context, Bitmap bitmap, String path, int format, int quality, boolean refreshMedia,
				SaveCallback callback) {
			this.context = context;
			this.bitmap = bitmap;
			this.path = path;
			this.format = format;
			this.quality = quality;
			this.refreshMedia = refreshMedia;
			this.callback = callback;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				AssetBitmaps.saveBitmap(context, bitmap, path, format, quality, refreshMedia);
				return 0;
			} catch (AppException e) {
				e.printStackTrace();
				// No usable space in the target directory.
				return 1;
			} catch (IOException e) {
				e.printStackTrace();
				// Any IOException maps to 5, unknown, never to 2 or 4.
				return 5;
			} catch (OutOfMemoryError e) {
				// Out of memory is caught so the callback still receives a code.
				e.printStackTrace();
				return 3;
			}
		}

		@Override
		protected void onPostExecute(Integer code) {
			// With a null callback the result is dropped.
			if (callback != null) {
				callback.onSaveResult(code, getErrorMessage(code), path);
			}
		}
	}
}
