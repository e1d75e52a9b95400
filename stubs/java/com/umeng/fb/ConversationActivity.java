// Stand-in for Umeng feedback's com.umeng.fb.ConversationActivity (the Umeng SDK is not served by
// any registry): the conversation screen that FeedbackAgent.startFeedbackActivity opens. It lists
// the user's messages of the default conversation and sends a new one; there is no feedback
// server, so no developer replies ever come in.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Builds a plain list of stored user messages with a text field and Send button. Sending stores
 * the text and syncs with no listener, so no callback or developer reply follows.
 */
public class ConversationActivity extends Activity {
    private Conversation conversation;
    private ArrayAdapter<String> adapter;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = new FeedbackAgent(this).getDefaultConversation();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(this);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    conversation.addUserReply(text);
                    input.setText("");
                    conversation.sync(null);
                    showReplies();
                }
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showReplies();
    }

    private void showReplies() {
        adapter.clear();
        List<Reply> replies = conversation.getReplyList();
        for (Reply reply : replies) {
            adapter.add(reply.content);
        }
    }
}
