package com.brarolio.colorfill.widgets;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.ToastUtils;

class TextImageDownloadCallback implements FileDownloader.DownloadListener {
    final TextImageView owner;

    TextImageDownloadCallback(TextImageView owner){
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinished(int status, int responseCode) {
        // Status 0 means success. Any other status only shows a toast, and responseCode is ignored.
        if (status == 0) {
            owner.loadBaseImage();
        } else {
            ToastUtils.showToast(R.string.download_failed);
        }
    }
}
