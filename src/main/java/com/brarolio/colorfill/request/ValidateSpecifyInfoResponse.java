package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply to a validation request. It carries no data, so success or failure comes only
 * from what ApiResponse parses.
 */
public class ValidateSpecifyInfoResponse extends ApiResponse {

    public ValidateSpecifyInfoResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
    }

}
