// Stand-in for Umeng feedback's com.umeng.fb.model.Conversation (the Umeng SDK is not served by
// any registry). The user's messages are kept in SharedPreferences; there is no feedback server,
// so a sync "sends" the messages added since the last sync and has no developer replies to give.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private static final String PREFS = "umeng_fb_standin";
    private final SharedPreferences prefs;

    public Conversation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addUserReply(String content) {
        JSONArray replies = load();
        try {
            replies.put(new JSONObject().put("content", content));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("replies", replies.toString()).apply();
    }

    /** All user messages of the conversation, oldest first. */
    public List<Reply> getReplyList() {
        JSONArray replies = load();
        List<Reply> list = new ArrayList<Reply>();
        for (int i = 0; i < replies.length(); i++) {
            JSONObject o = replies.optJSONObject(i);
            list.add(new Reply(o.optString("content")));
        }
        return list;
    }

    public void sync(final SyncListener listener) {
        List<Reply> all = getReplyList();
        int sent = prefs.getInt("sent", 0);
        final List<Reply> newlySent = new ArrayList<Reply>(all.subList(Math.min(sent, all.size()), all.size()));
        prefs.edit().putInt("sent", all.size()).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveDevReply(new ArrayList<Reply>());
                    listener.onSendUserReply(newlySent);
                }
            }
        });
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString("replies", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
