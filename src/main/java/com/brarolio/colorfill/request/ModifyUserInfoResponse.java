/*
 * Reads no body fields, so only the status and reason parsed by ApiResponse show whether the
 * profile update worked.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoResponse extends ApiResponse {

    public ModifyUserInfoResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
    }
}
