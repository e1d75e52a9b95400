/*
 * Parses a registration reply, keeping only the new account's uid; a reply without uid throws
 * JSONException.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponse extends HttpCommonResponse {
    public String uid;

    public SignupResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        uid = result.getString("uid");
    }
}
