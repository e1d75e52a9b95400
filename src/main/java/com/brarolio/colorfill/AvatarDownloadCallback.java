/*
 * Reports an avatar download back to UserInfoActivity: result 0 shows the avatar, and any other
 * result shows a failure toast with the HTTP status. Progress updates are ignored.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.ToastUtils;

class AvatarDownloadCallback implements FileDownloader.DownloadListener {

    final UserInfoActivity activity;

    AvatarDownloadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percentage) {

    }

    // 下载完成
    @Override
    public void onFinished(int result, int httpStatus) {
        if (result == 0) {
            activity.showAvatar();
        } else {
            // Clearing the path means a failed download leaves the activity with no avatar path.
            activity.avatarPath = null;
            ToastUtils.showToast(activity.getString(R.string.download_failed) + ": " + httpStatus);
        }
    }
}
