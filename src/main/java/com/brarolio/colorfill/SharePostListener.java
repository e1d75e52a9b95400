/*
 * Reports the progress of a social share with toasts: one when sharing starts, and one for success
 * or failure when it completes.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ToastUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
    final ShareDialog dialog;


    SharePostListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }


    @Override
    public void onStart() {
        ToastUtils.showToast(R.string.sharing);
    }


    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {
        // Only status code 200 counts as success; the platform and entity arguments are not read.
        if (statusCode == 200) {
            ToastUtils.showToast(R.string.share_ok);
        } else {
            ToastUtils.showToast(R.string.share_fail);
        }
    }
}
