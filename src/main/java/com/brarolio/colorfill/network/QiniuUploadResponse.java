package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result object built locally by QiniuUploadRequest rather than parsed from an HTTP body.
 */
public class QiniuUploadResponse extends HttpJSONResponse {
    public static final int UPLOAD_ERROR = -2000;

    public String key;

    public QiniuUploadResponse() {
        // No body exists for a locally built result, so bytes and tag are passed as null.
        super((byte[]) null, null);
    }

    public QiniuUploadResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parse(JSONObject result) throws JSONException {

    }
}
