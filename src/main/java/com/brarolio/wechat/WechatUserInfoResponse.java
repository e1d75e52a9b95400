/*
 * Turns a successful WeChat user info reply into a UserProfile: nickname, avatar address, city as
 * location, the whole body as rawJson, and a gender.
 */
package com.brarolio.wechat;

import com.brarolio.login.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatUserInfoResponse extends WechatBaseResponse {

    public UserProfile userInfo;

    public WechatUserInfoResponse(byte[] rawData, Object extraData) {
        super(rawData, extraData);
    }

    @Override
    protected void parseBody(JSONObject body) throws JSONException {
        userInfo = new UserProfile();
        userInfo.nickname = body.getString("nickname");
        userInfo.avatarUrl = body.getString("headimgurl");
        userInfo.location = body.getString("city");
        userInfo.rawJson = body.toString();
        // sex 1 maps to MALE and 2 to FEMALE. 0 or any other number gives UNKNOWN, because default
        // shares the case 0 branch. A missing sex key throws JSONException like the getString
        // calls above.
        switch (body.getInt("sex")) {
            default:
            case 0:
                userInfo.gender = UserProfile.Gender.UNKNOWN;
                break;

            case 1:
                userInfo.gender = UserProfile.Gender.MALE;
                break;

            case 2:
                userInfo.gender = UserProfile.Gender.FEMALE;
                break;
        }
    }
}
