/*
 * Handles the end of a template file download for ShopListFragment and closes the loading dialog.
 * A nonzero result toasts a failure with the error code. Result 0 toasts success and inserts the
 * template into the local template database; progress updates are ignored.
 */
package com.brarolio.colorfill;

import android.database.sqlite.SQLiteDatabase;

import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class TemplateDownloadCallback implements FileDownloader.DownloadListener {
    final ShopListFragment fragment;
    final TemplateInfo template;


    TemplateDownloadCallback(ShopListFragment shopListFragment, TemplateInfo templateInfo) {
        this.fragment = shopListFragment;
        this.template = templateInfo;
    }


    @Override
    public void onProgress(int progress) {
    }


    @Override
    public void onFinished(int result, int errorCode) {
        LoadingDialog.dismiss();
        if (result != 0) {
            // Example: error code 5 shows the failure text followed by ": 5".
            ToastUtils.showToast(this.fragment.getString(R.string.download_failed) + ": " + errorCode);
        } else {
            ToastUtils.showToast(R.string.download_ok);
            // The database helper needs a Context, so the insert is skipped once the fragment has
            // no activity.
            if (this.fragment.getActivity() != null) {
                SQLiteDatabase readableDatabase = new TemplateDbHelper(this.fragment.getActivity()).getReadableDatabase();
                TemplateDbHelper.insert(readableDatabase, this.template);
                readableDatabase.close();
            }
        }
    }
}
