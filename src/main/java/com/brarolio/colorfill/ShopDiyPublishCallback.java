package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * Like ShopDiyUploadCallback, but also forwards the extra string it was given at construction.
 */
class ShopDiyPublishCallback implements ImageSaver.SaveCallback {
    final ShopDiyActivity activity;

    final String extra;


    ShopDiyPublishCallback(ShopDiyActivity shopDiyActivity, String extra) {
        this.activity = shopDiyActivity;
        this.extra = extra;
    }


    @Override
    public void onSaveResult(int code, String message, String result) {
        // Dismissed first, so the loading dialog closes on every outcome.
        LoadingDialog.dismiss();
        if (code == 0) {
            this.activity.onPreviewSaved(result, this.extra);
        } else {
            ToastUtils.showToast(message);
        }
    }
}
