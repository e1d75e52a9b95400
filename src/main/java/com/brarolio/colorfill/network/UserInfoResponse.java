/*
 * Reads the nested "userInfo" object into a new UserInfo holding nickname, uid, follow counts and
 * whether the caller follows this user.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends HttpCommonResponse {
	public UserInfo userInfo;

	public UserInfoResponse(byte[] rst, Object tag) {
		super(rst, tag);
	}

	@Override
	protected void procResult(JSONObject result) throws JSONException {
		userInfo = new UserInfo();
		// Every key below is required. Any missing key, or a missing "userInfo" object, throws
		// JSONException and leaves userInfo only partly filled.
		JSONObject data = result.getJSONObject("userInfo");
		userInfo.name = data.getString("nickname");
		userInfo.uid = data.getString("uid");
		userInfo.followingUsersCount = data.getInt("followingUsersCount");
		userInfo.followersCount = data.getInt("followersCount");
		userInfo.isFollowing = data.getBoolean("isFollowing");
	}
}
