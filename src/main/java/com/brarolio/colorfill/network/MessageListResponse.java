/*
 * Builds a list of MessageInfo from "msgList" plus the hasMore flag; each message's title and
 * content arrays become MessageText lists, and the whole message object is also handed to
 * LinkPage.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.LinkPage;
import com.brarolio.colorfill.data.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResponse extends HttpCommonResponse {

    public List<MessageInfo> messages;
    public boolean hasMore;

    public MessageListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        messages = new ArrayList<MessageInfo>();
        JSONArray msgArr = result.getJSONArray("msgList");
        // hasMore is required; when it or msgList is missing, parsing stops with JSONException.
        hasMore = result.getBoolean("hasMore");
        for (int i = 0; i < msgArr.length(); i++) {
            JSONObject msg = msgArr.getJSONObject(i);
            MessageInfo mi = new MessageInfo();
            mi.mid = msg.getString("id");
            int type = msg.getInt("type");
            mi.type = MessageInfo.getTypeFromCategory(type);
            mi.createTime = msg.getLong("createTime");
            // Only the value 1 marks a message read; 0 or any other number counts as unread.
            mi.read = msg.getInt("isRead") == 1;
            // optString gives an empty string, not null, when imgUrl is absent.
            mi.url = msg.optString("imgUrl");
            mi.page = new LinkPage(msg);
            mi.title = parseMessageText(msg, "title");
            mi.content = parseMessageText(msg, "content");
            messages.add(mi);
        }
    }
    
    /**
     * Returns null when the key is absent or not an array, and an empty list for an empty array,
     * so callers can tell the two cases apart.
     */
    private List<MessageInfo.MessageText> parseMessageText(JSONObject msg, String key) throws JSONException {
        List<MessageInfo.MessageText> list = new ArrayList<MessageInfo.MessageText>();
        JSONArray arr = msg.optJSONArray(key);
        if (arr == null) {
            list = null;
        }
        else {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonStr = arr.getJSONObject(i);
                MessageInfo.MessageText mst = new MessageInfo.MessageText(jsonStr);
                list.add(mst);
            }
        }
        return list;
    }
}
