/*
 * Handles the end of a download for a frame image view: status 0 makes the view load its original
 * bitmap, and any other status shows a download-failed toast. Progress updates are ignored.
 */
package com.brarolio.colorfill.widgets;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.ToastUtils;

class DownloadResultListener implements FileDownloader.DownloadListener {

    /**
     * 等待下载结果的视图
     */
    final FrameTextImgView view;

    DownloadResultListener(FrameTextImgView frameTextImgView) {
        view = frameTextImgView;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinished(int status, int responseCode) {
        if (status == 0) {
            view.loadOriginBitmap();
        } else{
            ToastUtils.showToast(R.string.download_failed);
        }
    }
}
