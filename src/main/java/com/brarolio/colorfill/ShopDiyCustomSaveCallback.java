package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * After the image is saved, passes its path on to ShopDiyActivity or toasts the error message.
 */
class ShopDiyCustomSaveCallback implements ImageSaver.SaveCallback {
    /**
     * Held so the saved path can be handed back to the activity that started the save.
     */
    final ShopDiyActivity activity;


    ShopDiyCustomSaveCallback(ShopDiyActivity shopDiyActivity) {
        this.activity = shopDiyActivity;
    }


    @Override
    public void onSaveResult(int code, String message, String path) {
        // Dismissed before branching, so the loading dialog closes on success and failure alike.
        LoadingDialog.dismiss();
        // Code 0 means the save succeeded.
        if (code == 0) {
            this.activity.onCustomImageSaved(path);
        } else {
            ToastUtils.showToast(message);
        }
    }
}
