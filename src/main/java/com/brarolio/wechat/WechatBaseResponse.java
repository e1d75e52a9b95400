/*
 * Splits WeChat JSON replies into errors and successes. A reply with errcode sets status and
 * message from errcode and errmsg and skips parseBody, so subclass fields stay null. Any other
 * reply sets status to STATUS_OK before the subclass parses the body.
 */
package com.brarolio.wechat;

import com.calberix.lib.http.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WechatBaseResponse extends JsonResponse {

    public WechatBaseResponse(byte[] rawData, Object extraData) {
        super(rawData, extraData);
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        if (json.has("errcode")) {
            status = json.getInt("errcode");
            message = json.getString("errmsg");
        }
        else {
            status = STATUS_OK;
            parseBody(json);
        }
    }

    protected abstract void parseBody(JSONObject body) throws JSONException;
}
