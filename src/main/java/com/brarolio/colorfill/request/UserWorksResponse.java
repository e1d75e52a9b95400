/*
 * Reads a works-list reply into Template objects plus hasMore, storing each field in a Template
 * slot with another name. tlId goes in author, uid in title, nickname in tag, tlName in category,
 * tlLabel in description, and tlContributor in language. The time text goes in md5, commentCount
 * in downloadCount, and oriImgUrl in size. Code that shows these works must read those slots, not
 * go by the slot names.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Template;

public class UserWorksResponse extends ApiResponse {

	public List<Template> works;

	public boolean hasMore;

	public UserWorksResponse(byte[] response, Object params) {
		super(response, params);
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws JSONException {
		JSONArray workJsonArray = jsonObject.getJSONArray("worksList");
		works = new ArrayList<Template>();
		for (int i = 0; i < workJsonArray.length(); i++) {
			Template template = new Template();
			JSONObject workesJson = workJsonArray.getJSONObject(i);
			template.author = workesJson.getString("tlId");
			template.id = workesJson.getString("id");
			template.title = workesJson.getString("uid");
			template.cover = workesJson.getString("smallImgUrl");
			template.url = workesJson.getString("imgUrl");
			template.updatedAt = workesJson.getLong("createTime");
			template.md5 = workesJson.getString("createTimeStr");
			// Only tlContributor is optional; every other key throws JSONException if missing.
			template.language = getOptionalString(workesJson, "tlContributor");
			template.category = workesJson.getString("tlName");
			template.description = workesJson.getString("tlLabel");
			template.tag = workesJson.getString("nickname");
			template.likeCount = workesJson.getInt("likeCount");
			template.downloadCount = workesJson.getInt("commentCount");
			template.liked = workesJson.getBoolean("hasLiked");
			// imgUrl is stored a second time, in color as well as in url.
			template.color = workesJson.getString("imgUrl");
			template.size = workesJson.getString("oriImgUrl");
			works.add(template);
		}

		hasMore = jsonObject.getBoolean("hasMore");
	}

}
