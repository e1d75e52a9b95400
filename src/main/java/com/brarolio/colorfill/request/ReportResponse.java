/*
 * Wraps the report reply; parseBody reads nothing, so callers get no fields beyond those of
 * ApiResponse.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportResponse extends ApiResponse {
    public ReportResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parseBody(JSONObject result) throws JSONException {
    }
}
