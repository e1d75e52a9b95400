package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.TemplateEntry;

/**
 * 按昵称搜索用户返回
 * Rows are read as in FollowListResponse: title is the nickname, downloaded whether the user is
 * followed, thumbnailUrl the avatar URL.
 */
public class UserSearchResponse extends BaseResponse2 {
	public List<TemplateEntry> users;
	public boolean hasMore;

	public UserSearchResponse(byte[] data, Object handle) {
		super(data, handle);
	}

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("users");
		users = new ArrayList<TemplateEntry>();
		for (int i = 0; i != array.length(); ++i) {
			JSONObject user = array.getJSONObject(i);
			TemplateEntry info = new TemplateEntry();
			info.id = user.getString("uid");
			info.title = user.getString("nickname");
			info.downloaded = user.getBoolean("isFollowing");
			info.thumbnailUrl = getOptionalString(user, "avatarUrl");
			users.add(info);
		}
		hasMore = json.getBoolean("hasMore");
	}
}
