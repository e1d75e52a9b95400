/*
 * Carries no data: procResult reads nothing from the reply.
 */
package com.brarolio.colorfill.network;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowResponse extends HttpCommonResponse {


    public FollowResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {

    }
}
