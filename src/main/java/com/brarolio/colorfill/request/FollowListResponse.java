/*
 * Parses a follow list reply into TemplateEntry rows plus a hasMore flag, choosing the
 * followingUsers or followers array by the FollowType its request supplied.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.TemplateEntry;

/**
 * 获取关注列表或粉丝列表返回
 */
public class FollowListResponse extends ApiResponse {
	public List<TemplateEntry> users;
	public boolean hasMore;

	public FollowListResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONArray array;
		// extra is the FollowType passed in by FollowListRequest; any other type fails
		// this cast.
		if ((FollowListRequest.FollowType)extra == FollowListRequest.FollowType.FOLLOWING)
			array = json.getJSONArray("followingUsers");
		else
			array = json.getJSONArray("followers");
		parseUsers(json, array);
	}

	/**
	 * Reads the user rows of array, and hasMore from json.
	 */
	protected void parseUsers(JSONObject json, JSONArray array) throws JSONException {
		users = new ArrayList<TemplateEntry>();
		// Each row needs uid, nickname and isFollowing, or JSONException aborts the whole parse;
		// avatarUrl is optional. An empty array yields an empty, non-null list.
		for (int i = 0; i != array.length(); ++i) {
			JSONObject user = array.getJSONObject(i);
			TemplateEntry info = new TemplateEntry();
			info.uid = user.getString("uid");
			info.nickname = user.getString("nickname");
			info.isFollowing = user.getBoolean("isFollowing");
			info.avatarUrl = getOptionalString(user, "avatarUrl");
			users.add(info);
		}
		// hasMore is read from the top-level json, not from the array, and is required as well.
		hasMore = json.getBoolean("hasMore");
	}
}
