/*
 * Fills either sum or the three per-category counts, depending on which shape the result has; the
 * fields not filled stay 0.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCountResponse extends HttpCommonResponse {

    private static final String CAT_LIKED = "1";
    private static final String CAT_SYSTEM = "2";
    private static final String CAT_COMMENT = "3";
    
    public int sum;
    public int liked;
    public int comment;
    public int system;
    
    public MessageCountResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        // The total key decides the shape; without it, all three category keys "1", "2" and "3"
        // are required, and a missing one throws JSONException.
        if (result.has("totalUnreadMsgCount")) {
            // entire count
            sum = result.getInt("totalUnreadMsgCount");
        }
        else {
            // detail count
            liked = result.getInt(CAT_LIKED);
            system = result.getInt(CAT_SYSTEM);
            comment = result.getInt(CAT_COMMENT);
        }
    }
}
