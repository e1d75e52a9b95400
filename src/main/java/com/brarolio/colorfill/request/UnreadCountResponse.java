/*
 * Holds the unread message counts from a reply, either as one total or as counts per category.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadCountResponse extends ApiResponse {

    private static final String KEY_LIKE = "1";

    private static final String KEY_SYSTEM = "2";

    private static final String KEY_COMMENT = "3";

    public int unreadLikeCount;

    public int unreadSystemCount;

    public int unreadCommentCount;

    public int totalUnreadCount;

    public UnreadCountResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        if (json.has("totalUnreadMsgCount")) {
            totalUnreadCount = json.getInt("totalUnreadMsgCount");
        } else {
            unreadLikeCount = json.getInt(KEY_LIKE);
            unreadSystemCount = json.getInt(KEY_SYSTEM);
            unreadCommentCount = json.getInt(KEY_COMMENT);
        }
    }
}
