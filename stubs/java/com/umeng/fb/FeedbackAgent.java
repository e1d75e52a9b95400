// Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent (the Umeng SDK is not served by any
// registry). It hands out the app's one default conversation, kept on the device.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        return new Conversation(context);
    }

    /** Opens the conversation screen (ConversationActivity) over the caller. */
    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
