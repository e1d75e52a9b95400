/*
 * Takes the name typed into a SingleEditDialog in PayActivity; on OK with non-empty text it
 * appends nameSuffix when that is non-empty and then "_commerce", so "abc" with suffix "_3"
 * becomes "abc_3_commerce", adds it as a user reply and uploads. The activity finishes after any
 * button, filled in or not.
 */
package com.brarolio.colorfill;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

class PayNameDialogCallback implements ConfirmDialogListener {
    final PayActivity activity;

    PayNameDialogCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClicked(Fragment dialog, DialogButton button) {
        if (button == DialogButton.BTN_OK) {
            String fullname = ((SingleEditDialog)dialog).getInputText();
            if (!TextUtils.isEmpty(fullname)) {
                if (!TextUtils.isEmpty(activity.nameSuffix)) {
                    fullname = fullname + activity.nameSuffix;
                }
                activity.uploader.addUserReply(fullname + "_commerce");
                activity.upload();
            }
        }
        activity.finish();
    }
}
