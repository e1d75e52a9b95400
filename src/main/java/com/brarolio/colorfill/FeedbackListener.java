/*
 * Sync listener object for PayActivity's feedback replies; the stored activity reference is not
 * read by either method.
 */
package com.brarolio.colorfill;

import com.umeng.fb.SyncListener;

import java.util.List;

// Feedback sync callbacks; both are ignored
class FeedbackListener implements SyncListener {
    final PayActivity activity;
    FeedbackListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<com.umeng.fb.model.Reply> list) {

    }

    @Override
    public void onSendUserReply(List<com.umeng.fb.model.Reply> list) {

    }
}
