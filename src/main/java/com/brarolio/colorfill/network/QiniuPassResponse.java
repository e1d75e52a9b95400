package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the token exactly as returned; QiniuUploadRequest decrypts it before use.
 */
public class QiniuPassResponse extends HttpCommonResponse {
    public String token;

    public QiniuPassResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        // Required field; a response without "uploadToken" throws JSONException during parsing.
        token = result.getString("uploadToken");
    }
}
