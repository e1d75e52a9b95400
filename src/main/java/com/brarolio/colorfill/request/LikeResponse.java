/*
 * Reads nothing from the body; callers see only the status, result status and reason set by
 * ApiResponse.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeResponse extends ApiResponse {

    public LikeResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
    }
}
