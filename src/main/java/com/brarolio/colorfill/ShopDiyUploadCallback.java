package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * After the image upload, passes the result on to ShopDiyActivity or toasts the error message.
 */
class ShopDiyUploadCallback implements ImageSaver.SaveCallback {
    final ShopDiyActivity activity;


    ShopDiyUploadCallback(ShopDiyActivity shopDiyActivity) {
        this.activity = shopDiyActivity;
    }


    @Override
    public void onSaveResult(int code, String message, String result) {
        LoadingDialog.dismiss();
        // Code 0 means the upload succeeded.
        if (code == 0) {
            this.activity.onCustomImageSaved(result);
        } else {
            ToastUtils.showToast(message);
        }
    }
}
