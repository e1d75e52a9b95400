package com.brarolio.colorfill;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.umfb.FeedbackChecker;

class MainScoreCallback implements FeedbackChecker.ReplyListener {
    final MainActivity activity;

    MainScoreCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewReplies(int stars) {
        if (stars > 0) {
            AppInfo.setFeedbackReply(true);
        } else {
            AppInfo.setFeedbackReply(false);
        }
    }
}
