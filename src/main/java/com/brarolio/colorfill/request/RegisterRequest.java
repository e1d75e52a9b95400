/*
 * Registers an account on this system from third-party login data, as a signed POST that extends
 * UploadRequest so an avatar file can be attached. The constructor copies profile fields from a
 * ProductDetail and, when its description is non-empty, uses that as the upload file path.
 * addParams then sends the URL from getUrl as avatarUrl, along with the social identity and the
 * profile fields. The reply is parsed into RegisterResponse for the new uid.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.ProductDetail;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 第三方登录, 用第三方的数据注册本系统账号，服务器返回uid
 */
public class RegisterRequest extends UploadRequest {

    private int socialType;
    private String socialUid;
    private String socialInfo;
    private String password;
    private String nickname;
    private int sex;
    private String territory;
    private String country;
    private String city;
    private String signature;
    private String avatarUrl;

    public RegisterRequest(ProductDetail detail, int socialType, String socialUid, String password, String socialInfo) {
        this.socialType = socialType;
        this.socialUid = socialUid;
        this.password = password;
        this.socialInfo = socialInfo;
        this.sex = detail.sex;
        this.nickname = detail.nickname;
        this.avatarUrl = detail.description;
        // Only a non-empty value becomes the upload file path. Otherwise no file is set, and
        // addParams passes null for avatarUrl.
        if (!TextUtils.isEmpty(avatarUrl)) {
            setFilePath(detail.description);
        }
        this.country = detail.birthday;
        this.territory = detail.territory;
        this.city = detail.city;
        this.signature = detail.signature;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("socialUid", socialUid));
        params.add(createIntParam("socialType", socialType));
        addOptionalParam(params, "socialInfo", socialInfo);
        addOptionalParam(params, "password", password);
        params.add(createParam("nickname", nickname));
        // The stored avatarUrl only decides whether to send anything. The value actually passed is
        // getUrl(), or null when avatarUrl is empty.
        addOptionalParam(params, "avatarUrl", TextUtils.isEmpty(avatarUrl) ? null : getUrl());
        // The int sex is boxed into a non-null Integer, so it is passed to addOptionalParam even
        // when it is 0.
        addOptionalParam(params, "sex", Integer.valueOf(sex));
        addOptionalParam(params, "territory", territory);
        addOptionalParam(params, "city", city);
        addOptionalParam(params, "signature", signature);
        // The signature covers socialUid and then socialType as a string, in that order.
        // SocialLoginRequest signs the same two values in the opposite order, and the password is
        // not signed.
        params.add(createParam("sign", sign(new String[]{socialUid, String.valueOf(socialType)})));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/user/register.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new RegisterResponse(data, extra);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
