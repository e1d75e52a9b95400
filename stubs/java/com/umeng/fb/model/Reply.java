// Stand-in for Umeng feedback's com.umeng.fb.model.Reply (the Umeng SDK is not served by any
// registry): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
