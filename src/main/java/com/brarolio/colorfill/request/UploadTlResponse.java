/*
 * Parses the tl object of an upload reply into tlId, tlLabel and tlName. A missing tl object, or a
 * missing key inside it, throws JSONException.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTlResponse extends ApiResponse {

    public String tlId;
    public String tlLabel;
    public String tlName;

    public UploadTlResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONObject templateInfo = json.getJSONObject("tl");
        tlId = templateInfo.getString("tlId");
        tlLabel = templateInfo.getString("tlLabel");
        tlName = templateInfo.getString("tlName");
    }
}
