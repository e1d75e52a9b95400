package com.brarolio.colorfill;

import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.ToastUtils;

class UserInfoDownloadCallback implements FileDownloader.DownloadListener {

    final UserInfoActivity activity;

    UserInfoDownloadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percentage) {

    }

    // 下载完成
    @Override
    public void onFinished(int success, int httpStatus) {
        if (success == 0) {
            activity.showAvatar();
        } else {
            activity.avatarUrl = null;
            ToastUtils.showToast(activity.getString(R.string.download_failed) + ": " + httpStatus);
        }
    }
}
