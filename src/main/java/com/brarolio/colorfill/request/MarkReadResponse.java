/*
 * Has no body fields; a caller checks only the status and reason that ApiResponse parses.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkReadResponse extends ApiResponse {

    public MarkReadResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
    }
}
