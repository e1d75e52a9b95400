/*
 * Renews WeChat tokens with a stored refresh token. It POSTs the app id, grant_type refresh_token
 * and the token itself to the refresh address after WechatApiUrls.resolve; unlike the code
 * exchange, no secret is sent.
 */
package com.brarolio.wechat;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WechatRefreshTokenRequest extends HttpRequest {

    private String refreshTokenValue;

    public WechatRefreshTokenRequest(String refreshTokenValue) {
        this.refreshTokenValue = refreshTokenValue;
    }

    @Override
    protected void addParams(List<NameValuePair> formData) {
        formData.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
        formData.add(new BasicNameValuePair("grant_type", "refresh_token"));
        formData.add(new BasicNameValuePair("refresh_token", refreshTokenValue));
    }

    @Override
    protected HttpResponse createResponse(byte[] responseData, Object tag) {
        // The refresh reply is read with WechatAccessTokenResponse, so it must carry access_token,
        // refresh_token and openid just like the code exchange reply.
        return new WechatAccessTokenResponse(responseData, tag);
    }

    @Override
    protected String getPath() {
        return WechatApiUrls.resolve(WechatApiUrls.REFRESH_TOKEN_URL);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
