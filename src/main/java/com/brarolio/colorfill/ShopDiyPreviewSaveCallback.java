/*
 * Receives the result of saving the preview image and closes the loading dialog. On code 0 it
 * hands both the new preview path and the custom path from construction to onPreviewSaved; any
 * other code shows the saver's message.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * Like ShopDiyCustomSaveCallback, but also forwards the custom image's path it was given at
 * construction.
 */
class ShopDiyPreviewSaveCallback implements ImageSaver.SaveCallback {
    final ShopDiyActivity activity;

    final String customPath;


    ShopDiyPreviewSaveCallback(ShopDiyActivity shopDiyActivity, String customPath) {
        this.activity = shopDiyActivity;
        this.customPath = customPath;
    }


    @Override
    public void onSaveResult(int code, String message, String path) {
        LoadingDialog.dismiss();
        if (code == 0) {
            this.activity.onPreviewSaved(path, this.customPath);
        } else {
            ToastUtils.showToast(message);
        }
    }
}
