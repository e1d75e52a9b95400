/*
 * Listens for feedback sync results on the shelf screen. Receiving developer replies shows an OK
 * toast, and sending the user's reply does nothing.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ToastUtils;
import com.umeng.fb.SyncListener;

import java.util.List;

class ShelfFeedbackListener implements SyncListener {
    final ShelfActivity activity;


    ShelfFeedbackListener(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void onReceiveDevReply(List<com.umeng.fb.model.Reply> list) {
        // Shown however many replies the list holds, including none.
        ToastUtils.showToast(R.string.ok);
    }


    @Override
    public void onSendUserReply(List<com.umeng.fb.model.Reply> list) {
    }
}
