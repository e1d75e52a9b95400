package com.brarolio.colorfill.request;

import android.text.TextUtils;

import com.brarolio.colorfill.data.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile data is stored in ProductDetail; the original-size avatar goes to description.
 */
public class UserInfoResponse extends ApiResponse {

    public ProductDetail userInfo;

    public UserInfoResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
        userInfo = new ProductDetail();
        JSONObject userInfoJson = jsonObject.getJSONObject("userInfo");
        userInfo.nickname = userInfoJson.getString("nickname"); // 昵称
        userInfo.uid = userInfoJson.getString("uid"); // 用户ID
        userInfo.followingUsersCount = userInfoJson.getInt("followingUsersCount"); // 关注人数
        userInfo.followersCount = userInfoJson.getInt("followersCount"); // 粉丝数
        userInfo.isFollowing = userInfoJson.getBoolean("isFollowing"); // 是否关注状态
        userInfo.avatarSmallImgUrl = getOptionalString(userInfoJson, "avatarSmallImgUrl"); // 小头像
        userInfo.avatarImgUrl = getOptionalString(userInfoJson, "avatarImgUrl"); // 正常大小头像
        userInfo.description = getOptionalString(userInfoJson, "avatarOriImgUrl"); // 原图大小头像
        // A missing or empty "sex" reads as 2, the value for which no gender is shown.
        String sex = getOptionalString(userInfoJson, "sex");
        userInfo.sex = TextUtils.isEmpty(sex) ? 2 : Integer.valueOf(sex); // 性别
        userInfo.territoryName = getOptionalString(userInfoJson, "territoryName"); // 所在地名称
        userInfo.territory = getOptionalString(userInfoJson, "territory"); // 所在地
        userInfo.city = getOptionalString(userInfoJson, "city"); // 所在城市
        userInfo.signature = getOptionalString(userInfoJson, "signature"); // 个性签名
    }

}
