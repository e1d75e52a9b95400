/*
 * Parses a login reply into uid, storeHasNew and nickname. All three use required getters, so any
 * missing key makes parseBody throw JSONException and leaves the later fields unset.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends ApiResponse {

    public static final int NOT_REGISTERED = 1;
    public static final int WRONG_PASSWORD = 2;

    public String uid;
    public boolean storeHasNew;
    public String nickname;

    public LoginResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        uid = json.getString("uid");
        storeHasNew = json.getBoolean("storeHasNew");
        nickname = json.getString("nickname");
    }
}
