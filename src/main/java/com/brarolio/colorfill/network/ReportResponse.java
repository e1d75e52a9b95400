package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report success carries no payload, so only the common fields are used.
 */
public class ReportResponse extends HttpCommonResponse {
    public ReportResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
    }
}
