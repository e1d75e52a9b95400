/*
 * Finishes a template download for the template screen. It hides the loading indicator, and on
 * status 0 shows a success toast, stores the screen's template in the local database and switches
 * the screen to its opened state; any other status shows the failure text with errcode appended.
 */
package com.brarolio.colorfill;

import android.database.sqlite.SQLiteDatabase;

import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class DownloadCallback implements FileDownloader.DownloadListener {

    final TemplateActivity activity;

    DownloadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int status) {
    }

    @Override
    public void onFinished(int status, int errcode) {
        LoadingDialog.dismiss();

        if (status == 0) {
            ToastUtils.showToast(R.string.download_ok);

            // The template is inserted before showOpened runs, and the database is closed right
            // after that single insert.
            SQLiteDatabase db = new TemplateDbHelper(activity)
                    .getReadableDatabase();
            TemplateDbHelper.insert(db, activity.templateInfo);
            db.close();
            activity.showOpened();

        } else {
            ToastUtils.showToast(activity.getString(R.string.download_failed) + ": " + errcode);
        }
    }
}
