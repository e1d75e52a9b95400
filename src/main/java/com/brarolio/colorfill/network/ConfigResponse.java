/*
 * Reads two required strings from the qqGroup object and an optional banner object from the config
 * reply.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends HttpCommonResponse {
    public String qqgt;
    public String qqlt;
    public JSONObject banner;
    public ConfigResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        // qqGroup and both of its strings are required; a missing one throws JSONException.
        JSONObject qqgroujo = result.getJSONObject("qqGroup");
        qqgt = qqgroujo.getString("adult");
        qqlt = qqgroujo.getString("teenager");
        // banner stays null when the reply has no banner key.
        if (result.has("banner")) {
            banner = result.getJSONObject("banner");
        }
    }
}
