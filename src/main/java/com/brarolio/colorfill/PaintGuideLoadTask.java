/*
 * Runs the asset copy for a guide template off the main thread. On code 0 it starts
 * PaintGuideActivity for a result with request code 1005, passing the template given to the
 * constructor.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;

import java.io.File;

/**
 * Handling copy file from assets and launch paint activity
 */
class PaintGuideLoadTask extends BackgroundTask<String, Void, Integer> {
    final MainActivity activity;
    final TemplateInfo template;

    PaintGuideLoadTask(MainActivity activity, TemplateInfo template) {
        this.activity = activity;
        this.template = template;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected Integer doInBackground(String... params) {
        // params[0] is the destination path and params[1] is the asset name, resolved through
        // TemplateStorage.assetPath. When the destination already exists the copy is skipped and
        // the task still succeeds.
        String destinationPath = params[0];
        String assetName = params[1];
        try {
            File file = new File(destinationPath);
            if (!file.exists()) {
                MiscUtils.copyAsset(activity, TemplateStorage.assetPath(assetName), file);
            }
            return 0;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // An out-of-memory error during the copy becomes code 3, which is shown through
        // ImageSaver.getErrorMessage.
        return 3;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            Intent i = new Intent(activity, PaintGuideActivity.class);
            // The template goes in the template extra, which putExtra accepts because TemplateInfo
            // is serializable or parcelable.
            i.putExtra("template", template);
            activity.startActivityForResult(i, 1005);
        } else {
            ToastUtils.showToast(ImageSaver.getErrorMessage(result));
        }
    }
}
