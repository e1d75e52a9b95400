/*
 * Builds the login request for either a mobile number with a password or a third-party account
 * given by type and uid. Both forms send socialUid and socialType plus a sign value computed from
 * them.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class SigninRequest extends AbsSignRequest {
    private String mSocialUid;
    private int mSocialType;
    private String mPassword;

    public SigninRequest(String mobile, String password) {
        super();
        mSocialUid = mobile;
        mPassword = password;
        // Mobile login always uses social type 1, the same type SignupRequest gives mobile signup.
        mSocialType = 1;
    }

    public SigninRequest(int socialType, String socialUid) {
        super();
        mSocialUid = socialUid;
        mSocialType = socialType;
        mPassword = null;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("socialUid", mSocialUid));
        params.add(getPair("socialType", mSocialType));
        addIfExsit(params, "password", mPassword);
        // The signature takes the type before the uid; SignupRequest signs the same two values in
        // the opposite order.
        params.add(getPair("sign", getSignature(String.valueOf(mSocialType), mSocialUid)));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/user/login.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new SigninResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
