package com.brarolio.colorfill;

import android.support.v4.app.Fragment;

import com.brarolio.colorfill.data.Comment;

class ConfirmCallback implements ConfirmDialogListener {
    final PaintDetailActivity activity;
    final Comment item;
    final boolean flag;
    ConfirmCallback(PaintDetailActivity activity, Comment item, boolean flag) {
        this.activity = activity;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public void onButtonClicked(Fragment dialog, DialogButton button) {
        if (button == DialogButton.BTN_OK) {
            activity.performDeleteComment(item, flag);
        }
    }
}
