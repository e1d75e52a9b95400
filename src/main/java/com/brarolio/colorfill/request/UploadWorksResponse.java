/*
 * Parses an upload reply into the new work's id. getString throws JSONException when id is absent.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadWorksResponse extends ApiResponse {

    public String id;

    public UploadWorksResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        id = json.getString("id");
    }
}
