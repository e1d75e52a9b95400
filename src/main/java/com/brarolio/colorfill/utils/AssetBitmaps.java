package com.brarolio.colorfill.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads bitmaps from files and assets, and writes them to files.
 */
public class AssetBitmaps {

	/**
	 * Returns null when the file is missing or does not decode, so callers can restore it and try
	 * again.
	 */
	public static Bitmap loadBitmap(Context context, Uri fileUri) throws IOException {
		// Only the URI path is used and the scheme is ignored.
		File file = new File(fileUri.getPath());
		if (!file.exists()) {
			return null;
		}
		InputStream in = new FileInputStream(file);
		try {
			// decodeStream returns null for data it cannot decode rather than throwing.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes an image from the app's assets, e.g. "templates/ring.tl".
	 */
	public static Bitmap loadBitmap(Context context, String assetPath) throws IOException {
		InputStream in = context.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * @param format index into Bitmap.CompressFormat: 0 JPEG, 1 PNG
	 * @throws AppException when the storage has no room left
	 */
	public static File saveBitmap(Context context, Bitmap bitmap, String path, int format, int quality,
			boolean refreshMediaStore) throws AppException, IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// Missing parent directories are created; if that fails, nothing is written.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// Only a directory with no usable space at all is refused, and the bitmap's size is not
		// compared.
		if (dir != null && dir.getUsableSpace() <= 0) {
			throw new AppException("no space left in " + dir);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			// format indexes CompressFormat.values(), so an index outside it throws
			// ArrayIndexOutOfBoundsException.
			if (!bitmap.compress(Bitmap.CompressFormat.values()[format], quality, out)) {
				throw new IOException("cannot encode " + path);
			}
		} finally {
			out.close();
		}
		// The scan runs after the stream is closed, so the scanner sees the complete file.
		if (refreshMediaStore) {
			refreshMedia(context, file.getPath(), format);
		}
		return file;
	}

	/**
	 * Hands the file to the media scanner so that the gallery shows it.
	 */
	public static void refreshMedia(Context context, String path, int format) {
		// Any format other than 1 is reported as JPEG.
		String mimeType = format == 1 ? "image/png" : "image/jpeg";
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { path },
				new String[] { mimeType }, null);
	}
}
