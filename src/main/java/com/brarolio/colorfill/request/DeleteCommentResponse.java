package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries no fields; the outcome comes only from ApiResponse.
 */
public class DeleteCommentResponse extends ApiResponse {
    public DeleteCommentResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
    }
}
