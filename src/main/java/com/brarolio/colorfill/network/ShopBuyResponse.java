package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase result carries no payload beyond the common fields.
 */
public class ShopBuyResponse extends HttpCommonResponse {
    public ShopBuyResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
    }
}
