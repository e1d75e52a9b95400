/*
 * Loads a saved painting and its outline into PaintActivity. doInBackground decodes the painting
 * file into a mutable ARGB_8888 copy and finds the outline, either on disk or, for default and old
 * templates, in the assets. It hands both to a new fill engine and returns 0 on success or an
 * error code. onPostExecute shows the bitmap; on a non-zero code it shows the matching message and
 * finishes the activity with fromCreate set.
 */
package com.brarolio.colorfill;

import android.graphics.Bitmap;
import android.net.Uri;

import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.MomiFloodFill;
import com.brarolio.colorfill.utils.ProgressBarUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;

import java.io.File;
import java.io.IOException;

class LoadPaintingTask extends BackgroundTask<String, Void, Integer> {

	final PaintActivity activity;
	
	LoadPaintingTask(PaintActivity paintActivity) {
		activity = paintActivity;
	}

	@Override
	protected void onPreExecute() {
		// Shown here and hidden in onPostExecute on both outcomes.
		ProgressBarUtils.show(activity.progressBar, true);
	}

	@Override
	protected Integer doInBackground(String... params) {
		int errorCode = 0;
		
		String filePath = params[0];
		try {
			Bitmap inputBitmap = AssetBitmaps.loadBitmap(activity, Uri.fromFile(new File(filePath)));
			// A failed first decode restores the template file and retries once.
			if (inputBitmap == null) {
				// first load failed: restore the template file and try once more
				activity.restoreTemplateFile();
				inputBitmap = AssetBitmaps.loadBitmap(activity, Uri.fromFile(new File(filePath)));
			}
			// Both decodes failed, so the template is deleted and code 2 is returned, the same
			// code an IOException gives.
			if (inputBitmap == null) {
				activity.deleteTemplate(false);
				return 2;
			}
			// copy with true returns a new mutable ARGB_8888 bitmap, separate from the decoded
			// one; this copy becomes paintBitmap.
			Bitmap mutableBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
			String outlineFile = TemplateStorage.emptyTemplatePath(activity.templateInfo.label);
			Bitmap templateBitmap = null;
			// The outline file on disk wins; only default and old templates fall back to the asset
			// copy, and any other source without the file returns code 5.
			if (new File(outlineFile).exists()) {
				templateBitmap = AssetBitmaps.loadBitmap(activity, Uri.fromFile(new File(outlineFile)));
			} else if (activity.templateInfo.source == TemplateInfo.SOURCE_DEFAULT || activity.templateInfo.source == TemplateInfo.SOURCE_OLD) {
				String assetPath = TemplateStorage.assetPathForFile(filePath);
				templateBitmap = AssetBitmaps.loadBitmap(activity, assetPath);
			} else {
				return 5;
			}
			// A failed outline decode also returns 5, without deleting the template.
			if (templateBitmap == null) {
				return 5;
			}
			// paintBitmap is set last so it points at the bitmap the fill engine owns. The engine of
			// an earlier load (clear reloads) is released first.
			if (activity.floodFill != null) {
				activity.floodFill.release();
			}
			activity.floodFill = new MomiFloodFill();
			activity.floodFill.init(activity, mutableBitmap, templateBitmap);
			activity.paintBitmap = mutableBitmap;	
		} catch (IOException e) {
			e.printStackTrace();
			errorCode = 2;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			errorCode = 3;
		}
		return Integer.valueOf(errorCode);
	}

	@Override
	protected void onPostExecute(Integer errCode) {
		ProgressBarUtils.hide(activity.progressBar);
		if (errCode.intValue() == 0) {
			activity.imageView.setImageBitmap(activity.paintBitmap);
		} else {
			ToastUtils.showToast(ImageSaver.getErrorMessage(errCode.intValue()));
			activity.fromCreate = true;
			activity.finish();
		}
	}

}
