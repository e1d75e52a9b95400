/*
 * Parses a registration reply into uid. getString throws JSONException when the uid key is absent.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse extends ApiResponse {

    public String uid;

    public RegisterResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        uid = json.getString("uid");
    }
}
