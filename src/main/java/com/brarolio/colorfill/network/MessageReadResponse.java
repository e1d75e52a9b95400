/*
 * Carries only the envelope fields set by HttpCommonResponse, since marking messages read returns
 * nothing else to read.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReadResponse extends HttpCommonResponse {

    public MessageReadResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
    }
}
