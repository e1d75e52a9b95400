package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Either the server sends a total, or it sends per-type counts.
 */
public class UnreadCountResponse extends ApiResponse {

    private static final String KEY_TYPE_1 = "1";

    private static final String KEY_TYPE_2 = "2";

    private static final String KEY_TYPE_3 = "3";

    public int unreadType1Count;

    public int unreadType2Count;

    public int unreadType3Count;

    public int totalUnreadCount;

    public UnreadCountResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        // When the total is present, the per-type counts stay 0; when it is absent, all three type
        // keys are required.
        if (json.has("totalUnreadMsgCount")) {
            totalUnreadCount = json.getInt("totalUnreadMsgCount");
        } else {
            unreadType1Count = json.getInt(KEY_TYPE_1);
            unreadType2Count = json.getInt(KEY_TYPE_2);
            unreadType3Count = json.getInt(KEY_TYPE_3);
        }
    }
}
