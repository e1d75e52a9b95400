/*
 * Parses one page of a user's works into PaintInfo entries plus a more-pages flag. The fields are
 * public and filled only by procResult, so they stay null and false until a reply has been parsed.
 * Each work's keys are read the same way SquareListResponse reads them, apart from the author and
 * label keys.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.PaintInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPortfilioResponse extends HttpCommonResponse {

	public List<PaintInfo> paints;
	public boolean hasMore;

	public UserPortfilioResponse(byte[] rst, Object tag) {
		super(rst, tag);
	}

	@Override
	protected void procResult(JSONObject result) throws JSONException {
		JSONArray arr = result.getJSONArray("worksList");

		paints = new ArrayList<PaintInfo>();

		for (int i = 0; i < arr.length(); i++) {
			PaintInfo paint = new PaintInfo();
			JSONObject data = arr.getJSONObject(i);

			paint.tid = data.getString("tlId");
			paint.pid = data.getString("id");
			paint.uid = data.getString("uid");
			paint.smallUrl = data.getString("smallImgUrl");
			paint.largeUrl = data.getString("imgUrl");
			paint.createTime = data.getLong("createTime");
			paint.createTimeStr = data.getString("createTimeStr");
			paint.outliner = getStringExist(data, "tlContributor");
			paint.templateName = data.getString("tlName");
			// The label comes from "tlLabel", whereas the square reply fills templateLabel from
			// "tlName".
			paint.templateLabel = data.getString("tlLabel");
			// The author name comes from "nickname" here, not "authorNickname" as in square
			// replies.
			paint.author = data.getString("nickname");
			paint.likeCount = data.getInt("likeCount");
			paint.commentCount = data.getInt("commentCount");
			paint.liked = data.getBoolean("hasLiked");

			paints.add(paint);
		}

		// Read after the loop, so a reply missing "hasMore" throws only after the list has been
		// filled.
		hasMore = result.getBoolean("hasMore");
	}

}
