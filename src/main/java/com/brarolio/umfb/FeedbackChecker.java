/*
 * Each check builds a new FeedbackAgent, syncs its default conversation, and passes on only the
 * number of developer replies. The user-reply callback is left empty.
 */
package com.brarolio.umfb;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Syncs the default feedback conversation and reports how many new developer replies came in.
 */
public class FeedbackChecker {

    public interface ReplyListener {
        void onNewReplies(int count);
    }

    public void check(Context context, final ReplyListener listener) {
        new FeedbackAgent(context).getDefaultConversation().sync(new SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> replies) {
                // A null reply list is reported as 0.
                listener.onNewReplies(replies == null ? 0 : replies.size());
            }

            @Override
            public void onSendUserReply(List<Reply> replies) {
            }
        });
    }
}
