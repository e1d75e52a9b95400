package com.brarolio.colorfill.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents that fetch a picture from another app: the camera, or the gallery.
 */
public class PhotoIntentUtils {

	/**
	 * The camera writes the photo into the given file.
	 */
	public static Intent createCameraIntent(File output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		return intent;
	}

	/**
	 * The picked picture comes back as the result's data Uri.
	 */
	public static Intent createGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Only image types are offered for picking.
		intent.setType("image/*");
		return intent;
	}
}
