package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the token exactly as returned; QiniuUploader decrypts it before use.
 */
public class UploadTokenResponse extends ApiResponse {
    /**
     * Still encrypted, so it cannot be used as a token until it is decrypted.
     */
    public String uploadToken;

    public UploadTokenResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parseBody(JSONObject result) throws JSONException {
        // Required field; a response without "uploadToken" throws JSONException during parsing.
        uploadToken = result.getString("uploadToken");
    }
}
