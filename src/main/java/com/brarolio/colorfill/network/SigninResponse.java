/*
 * Reads a login reply: the user id and the storeHasNew flag, exposed as shopNew; either key
 * missing throws JSONException.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninResponse extends HttpCommonResponse {
    public static final int SOCIAL_SIGNUP = 1;

    public String uid;
    public boolean shopNew;

    public SigninResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        uid = result.getString("uid");
        shopNew = result.getBoolean("storeHasNew");
    }
}
