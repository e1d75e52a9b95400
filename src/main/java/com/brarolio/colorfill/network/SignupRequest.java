/*
 * Builds the registration request for a mobile account or a third-party account. The constructors
 * fix uid, type and nickname, and the setters return this, so gender, birthday and social profile
 * can be chained before the request is sent. fillParams adds the required fields and the signature
 * first, then hands each optional field to addIfExsit.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.momi.openid.OpenUserInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SignupRequest extends AbsSignRequest {
    public static final int FAILED_PASSWORD = 2;
    public static final int FAILED_NAME = 3;

    private String mSocialUid;
    private int mSocialType;
    private String mPassword;
    private String mName;
    private String mGender;
    private String mBirth;
    private String mPortraitUrl;
    private JSONObject mSocialInfo;

    public SignupRequest(String mobile, String password, String name, OpenUserInfo.Gender gender) {
        super();
        mSocialUid = mobile;
        mPassword = password;
        mName = name;
        // Mobile signup sends "0" for FEMALE and "1" otherwise, as setGender maps them.
        mGender = gender == OpenUserInfo.Gender.FEMALE ? "0" : "1";
        // Mobile signup uses social type 1, matching the mobile form of SigninRequest.
        mSocialType = 1;
    }

    /**
     * The social form keeps the password null and leaves gender, birthday and social info unset
     * until the matching setters are called.
     */
    public SignupRequest(String socialUid, int socialType, String name) {
        this.mSocialUid = socialUid;
        this.mSocialType = socialType;
        this.mPassword = null;
        this.mName = name;
    }

    /**
     * Maps MALE to "1", FEMALE to "0" and UNKNOWN to "2", the codes the profile shows. A null
     * gender throws NullPointerException in the switch.
     */
    public SignupRequest setGender(OpenUserInfo.Gender gender) {
        switch (gender) {
        case MALE:
            mGender = "1";
            break;
        case FEMALE:
            mGender = "0";
            break;
        case UNKNOWN:
            mGender = "2";
            break;
        }
        return this;
    }

    public SignupRequest setBirth(String birth) {
        mBirth = birth;
        return this;
    }

    public SignupRequest setSocialInfo(JSONObject info) {
        mSocialInfo = info;
        return this;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("socialUid", mSocialUid));
        params.add(getPair("socialType", mSocialType));
        params.add(getPair("nickname", mName));
        // Only uid and type enter the signature, uid first; nickname and the optional fields are
        // sent unsigned.
        params.add(getPair("sign", getSignature(mSocialUid, String.valueOf(mSocialType))));
        addIfExsit(params, "sex", mGender);
        addIfExsit(params, "password", mPassword);
        addIfExsit(params, "birthday", mBirth);
        addIfExsit(params, "socialInfo", mSocialInfo);
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/user/register.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new SignupResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
