package com.brarolio.colorfill;

import android.support.v4.c.ae;
import android.text.TextUtils;

class PayNameDialogCallback implements ConfirmDialogListener {
    final PayActivity activity;

    PayNameDialogCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(ae dialog, DialogButton button) {
        if (button == DialogButton.BTN_OK) {
            String fullname = ((SingleEditDialog)dialog).getInputText();
            if (!TextUtils.isEmpty(fullname)) {
                if (!TextUtils.isEmpty(activity.nameSuffix)) {
                    fullname = fullname + activity.nameSuffix;
                }
                activity.uploader.setName(fullname + "_commerce");
                activity.upload();
            }
        }
        activity.finish();
    }
}
