/*
 * Turns the msgList array of a reply into PushMessage objects and reads the hasMore flag.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.PushMessage;
import com.brarolio.colorfill.data.PushMessage.TextSegment;
import com.brarolio.colorfill.data.PushPage;

public class MessageListResponse extends ApiResponse {

    public List<PushMessage> messages;

    public boolean hasMore;

    public MessageListResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        messages = new ArrayList<PushMessage>();
        JSONArray msgList = json.getJSONArray("msgList");
        hasMore = json.getBoolean("hasMore");
        for (int i = 0; i < msgList.length(); i++) {
            JSONObject item = msgList.getJSONObject(i);
            PushMessage data = new PushMessage();
            data.id = item.getString("id");
            data.type = PushMessage.fromCode(item.getInt("type"));
            data.time = item.getLong("createTime");
            data.read = item.getInt("isRead") == 1;
            data.imageUrl = item.optString("imgUrl");
            data.page = new PushPage(item);
            data.titleItems = parseItems(item, "title");
            data.contentItems = parseItems(item, "content");
            messages.add(data);
        }
    }

    /**
     * Returns null when the key is missing or is not an array, but an empty list for an empty
     * array, so callers must handle both cases.
     */
    private List<TextSegment> parseItems(JSONObject json, String key) throws JSONException {
        List<TextSegment> result = null;
        JSONArray items = json.optJSONArray(key);
        if (items != null) {
            result = new ArrayList<PushMessage.TextSegment>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                result.add(new TextSegment(item));
            }
        }
        return result;
    }
}
