package com.brarolio.colorfill.widgets.phoneShell;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.DiyPreviewHost;

/**
 * Download callback for a phone shell. Progress is ignored, and the finished file at
 * ORIGIN_IMAGE_PATH becomes the shell's material.
 */
class MaterialDownloadListener implements FileDownloader.DownloadListener {
    final PhoneShell shell;

    MaterialDownloadListener(PhoneShell shell){
        this.shell = shell;
    }
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinished(int result, int responseCode) {
        // The dialog is dismissed on both success and failure.
        LoadingDialog.dismiss();
        // A result of 0 means success; the file is decoded from the download target. A decode that
        // fails gives null, which is still passed to setMaterialBitmap.
        if(result==0){
            Bitmap bitmap = BitmapFactory
                    .decodeFile(DiyPreviewHost.ORIGIN_IMAGE_PATH);
            shell.setMaterialBitmap(bitmap);
        }else{
            ToastUtils.showToast(R.string.download_failed);
        }
    }
}
