package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries no fields; the outcome comes only from ApiResponse.
 */
public class CollectWorksResponse extends ApiResponse {

    public CollectWorksResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
    }

}
