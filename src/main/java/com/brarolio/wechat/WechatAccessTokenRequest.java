/*
 * Exchanges a WeChat OAuth authorization code for tokens. addParams sends the code as a POST form
 * with grant_type authorization_code, and getPath gives the access token address after
 * WechatApiUrls.resolve. The reply is parsed into a WechatAccessTokenResponse holding the access
 * token, refresh token and open id.
 */
package com.brarolio.wechat;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WechatAccessTokenRequest extends HttpRequest {

    private String code;

    public WechatAccessTokenRequest(String code) {
        this.code = code;
    }

    @Override
    protected void addParams(List<NameValuePair> formData) {
        formData.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
        formData.add(new BasicNameValuePair("secret", "YOUR_WECHAT_APP_SECRET"));
        formData.add(new BasicNameValuePair("code", code));
        formData.add(new BasicNameValuePair("grant_type", "authorization_code"));
    }

    @Override
    protected HttpResponse createResponse(byte[] responseData, Object tag) {
        return new WechatAccessTokenResponse(responseData, tag);
    }

    @Override
    protected String getPath() {
        // resolve replaces the base with the server_host setting when one is set and keeps the
        // path.
        return WechatApiUrls.resolve(WechatApiUrls.ACCESS_TOKEN_URL);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
