/*
 * Turns the feedback checker's count of new replies into the stored feedback-reply flag. One or
 * more replies set it true; zero or a negative count sets it false.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.umfb.FeedbackChecker;

class MainFeedbackReplyCallback implements FeedbackChecker.ReplyListener {
    final MainActivity activity;

    MainFeedbackReplyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewReplies(int count) {
        if (count > 0) {
            AppInfo.setFeedbackReply(true);
        } else {
            AppInfo.setFeedbackReply(false);
        }
    }
}
