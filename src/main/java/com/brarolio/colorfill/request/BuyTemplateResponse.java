/*
 * Reply to a template purchase. parseBody reads nothing, so callers get only what ApiResponse
 * parses.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTemplateResponse extends ApiResponse {
    public BuyTemplateResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parseBody(JSONObject result) throws JSONException {
    }
}
