/*
 * Fetches a WeChat user's profile by POSTing the access token and open id to the user info address
 * after WechatApiUrls.resolve. The reply is parsed into WechatUserInfoResponse.
 */
package com.brarolio.wechat;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WechatUserInfoRequest extends HttpRequest {

    private String openId;
    private String accessToken;

    /**
     * Takes the open id first and the access token second, the reverse of the order addParams
     * sends them. Swapped arguments would send each value under the other's key.
     */
    public WechatUserInfoRequest(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    protected void addParams(List<NameValuePair> paramList) {
        paramList.add(new BasicNameValuePair("access_token", accessToken));
        paramList.add(new BasicNameValuePair("openid", openId));
    }

    @Override
    protected HttpResponse createResponse(byte[] responseData, Object tag) {
        return new WechatUserInfoResponse(responseData, tag);
    }

    @Override
    protected String getPath() {
        return WechatApiUrls.resolve(WechatApiUrls.USER_INFO_URL);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
