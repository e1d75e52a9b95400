/*
 * Completes outline creation after the image is saved: on status 0 it stores the template in the
 * local database, returns RESULT_OK to the caller, logs an analytics event and closes the
 * activity.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;

class OutlineSaveCallback implements ImageSaver.SaveCallback {
    final CreateOutlineActivity activity;
    final TemplateInfo info;

    OutlineSaveCallback(CreateOutlineActivity activity, TemplateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSaveResult(int status, String message, String path) {
        LoadingDialog.dismiss();
        // Any non-zero status only closes the loading dialog and leaves the activity open.
        if(status == 0) {
            SQLiteDatabase writableDatabase = new TemplateDbHelper(activity).getReadableDatabase();
            TemplateDbHelper.insert(writableDatabase, info);
            writableDatabase.close();
            // The result is set before finish so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            AnalyticsEvents.trackEvent(activity, "create_outline_finish");
            activity.finish();
        }
    }
}
