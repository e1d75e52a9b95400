/*
 * Holds the tokens and open id from a successful WeChat token reply; WechatBaseResponse handles
 * error replies before parseBody runs.
 */
package com.brarolio.wechat;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatAccessTokenResponse extends WechatBaseResponse {

    public String accessToken;
    public String refreshToken;
    public String openId;

    public WechatAccessTokenResponse(byte[] rawData, Object extraData) {
        super(rawData, extraData);
    }

    @Override
    protected void parseBody(JSONObject body) throws JSONException {
        // getString throws JSONException when a key is missing, so a partial reply leaves the
        // later fields null.
        accessToken = body.getString("access_token");
        refreshToken = body.getString("refresh_token");
        openId = body.getString("openid");
    }
}
