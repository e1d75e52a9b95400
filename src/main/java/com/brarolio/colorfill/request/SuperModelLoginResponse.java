package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success carries no data, so there is nothing to parse.
 */
public class SuperModelLoginResponse extends ApiResponse {

    public SuperModelLoginResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
    }

}
