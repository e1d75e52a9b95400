/*
 * Reads the charge string out of a successful result; the key is required, so a result without
 * "charge" fails with JSONException.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPingppChargeResponse extends HttpCommonResponse {
    
    public String charge;

    public GetPingppChargeResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        charge = result.getString("charge");
    }
}
