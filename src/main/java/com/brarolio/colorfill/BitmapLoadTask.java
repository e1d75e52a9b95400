/*
 * Decodes a template image file in doInBackground, with a loading dialog shown from onPreExecute
 * until onPostExecute, and then shares or saves the result through the owning TemplateActionTask.
 * If the first decode gives no bitmap, it asks the task to restore the template file and tries
 * once more. A file that still fails is deleted once the task ends. The decoded bitmap is stored
 * in task.bitmap, and the returned status decides between the task type's follow-up action and an
 * error toast.
 */
package com.brarolio.colorfill;

import android.graphics.Bitmap;
import android.net.Uri;

import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.utils.BackgroundTask;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

class BitmapLoadTask extends BackgroundTask<String, Void, Integer> {
    final ColoringFragment.TemplateActionTask task;
    // set when the file cannot be decoded even after restoring it; the template is then deleted
    // on the UI thread, since that reloads the list
    private boolean undecodable;

    BitmapLoadTask(ColoringFragment.TemplateActionTask task) {
        this.task = task;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.show(task.getFragment().getActivity());
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // Status 0 means success, 2 marks an undecodable file or an I/O error, and 3 marks an
        // out-of-memory decode; ImageSaver turns any non-zero code into the toast text.
        Integer status = 0;
        String imagePath = strings[0];
        try {
            Bitmap bitmap = AssetBitmaps.loadBitmap(task.getFragment().getActivity(), Uri.fromFile(new File(imagePath)));
            if(null == bitmap) {
                task.restoreTemplateFile();
                bitmap = AssetBitmaps.loadBitmap(task.getFragment().getActivity(), Uri.fromFile(new File(imagePath)));
            }
            if(null == bitmap) {
                undecodable = true;
                status = 2;
            } else {
                // Copies the result to a mutable ARGB_8888 bitmap, so later drawing on task.bitmap
                // works even if the decoder returned an immutable one.
                task.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            status = 2;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            status = 3;
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        LoadingDialog.dismiss();
        if (undecodable) {
            task.getFragment().deleteTemplate();
        }
        if(status == 0) {
            switch(task.type) {
                case ColoringFragment.TemplateActionTask.TYPE_SHARE:
                    task.shareTemplate();
                    break;
                case ColoringFragment.TemplateActionTask.TYPE_DOWNLOAD:
                    task.saveAndShare();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(ImageSaver.getErrorMessage(status));
        }
    }
}
