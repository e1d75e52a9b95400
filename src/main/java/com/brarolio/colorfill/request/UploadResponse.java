package com.brarolio.colorfill.request;

import com.calberix.lib.http.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result object built locally by QiniuUploader rather than parsed from an HTTP body.
 */
public class UploadResponse extends JsonResponse {
    /**
     * Key chosen by the upload service, set only on a success whose body has no code.
     */
    public String key;

    public UploadResponse() {
        // No body exists for a locally built result, so bytes and tag are passed as null.
        super(null, null);
    }

    public UploadResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    /**
     * Empty, because QiniuUploader sets the fields directly.
     */
    @Override
    protected void parseJson(JSONObject result) throws JSONException {

    }
}
