/*
 * Copies a guide template from the app's assets to a file on a background thread. It then opens
 * MainActivity on the guide category and closes the guide screen.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;

import java.io.File;

class GuideCopyTask extends BackgroundTask<String, Void, Integer> {
    final GuideBeginActivity activity;

    GuideCopyTask(GuideBeginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {}

    /**
     * params[0] is the destination file path and params[1] is the asset name. An existing file is
     * reused and not copied again. An out-of-memory error while copying yields code 3, which
     * onPostExecute turns into a message through ImageSaver.
     */
    @Override
    protected Integer doInBackground(String... params) {
        String path = params[0];
        String input = params[1];
        try {
            File file = new File(path);
            if (!file.exists()) {
                String inAsset = TemplateStorage.assetPath(input);
                MiscUtils.copyAsset(activity, inAsset, file);
            }
            return 0;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 3;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            Intent intentMain = new Intent(activity, MainActivity.class);
            intentMain.putExtra("start_ype", MainActivity.TYPE_CATEGORY);
            intentMain.putExtra("start_category", MainActivity.CATEGORY_GUIDE);
            // CLEAR_TOP brings an existing MainActivity in the task to the front and closes the
            // activities above it.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intentMain);
            activity.finish();
        } else {
            ToastUtils.showToast(ImageSaver.getErrorMessage(result));
        }
    }
}
