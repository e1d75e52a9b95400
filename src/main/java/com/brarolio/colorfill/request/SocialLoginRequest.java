/*
 * Logs in with a third-party account as a signed POST, optionally with a password. The reply is
 * parsed into LoginResponse, which gives uid, nickname and the storeHasNew flag.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 第三方登录
 * 参数：socialType: 社交类型, socialUid: 表示用户在第三方App的id, password: 密码（可选）, sign: 签名
 */
public class SocialLoginRequest extends AuthRequest {

    private int socialType;
    private String socialUid;
    private String password;

    public SocialLoginRequest(int socialType, String socialUid, String password) {
        this.socialUid = socialUid;
        this.socialType = socialType;
        this.password = password;
    }

    /**
     * Same as the three-argument form with the password set to null, so addOptionalParam receives
     * null for password.
     */
    public SocialLoginRequest(int socialType, String socialUid) {
        this.socialUid = socialUid;
        this.socialType = socialType;
        this.password = null;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("socialUid", socialUid));
        params.add(createIntParam("socialType", socialType));
        addOptionalParam(params, "password", password);
        // Order matters here: socialType is signed first, then socialUid, which is the reverse of
        // RegisterRequest. The optional password is not part of the signature.
        params.add(createParam("sign", sign(new String[]{String.valueOf(socialType), socialUid})));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/user/login.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new LoginResponse(data, extra);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
