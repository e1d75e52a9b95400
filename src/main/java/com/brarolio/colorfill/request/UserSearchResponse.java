/*
 * Passes the reply's "users" array, with the whole reply, to the inherited parseUsers; if the
 * array is missing, JSONException is thrown.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按昵称搜索用户返回
 * Rows are read as in FollowListResponse.
 */
public class UserSearchResponse extends FollowListResponse {

	public UserSearchResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		parseUsers(json, json.getJSONArray("users"));
	}
}
