/*
 * Turns one page of a square work feed into a list of PaintInfo objects and a more-pages flag. The
 * base HttpCommonResponse passes the parsed JSON to procResult, and the tag given at construction
 * picks which array key to read. Until procResult runs, getPaints returns null and isHasMore
 * returns false.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.PaintInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareListResponse extends HttpCommonResponse {

	private List<PaintInfo> paints;
	private boolean hasMore;

	public SquareListResponse(byte[] rst, Object tag) {
		super(rst, tag);
	}

	@Override
	protected void procResult(JSONObject result) throws JSONException {
		// The list key depends on which square tab was requested
		JSONArray arr;
		// A null tag, or a tag that is neither HOT nor NEW, falls through to "worksList". A
		// non-null tag of another type throws ClassCastException on this cast.
		if ((SquareListRequest.SquareType) mTag == SquareListRequest.SquareType.HOT) {
			arr = result.getJSONArray("hotWorksList");
		} else if ((SquareListRequest.SquareType) mTag == SquareListRequest.SquareType.NEW) {
			arr = result.getJSONArray("newestWorksList");
		} else {
			arr = result.getJSONArray("worksList");
		}

		paints = new ArrayList<PaintInfo>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject data = arr.getJSONObject(i);
			PaintInfo paint = new PaintInfo();
			paint.pid = data.getString("id");
			paint.uid = data.getString("uid");
			paint.tid = data.getString("tlId");
			paint.templateName = data.getString("tlName");
			paint.templateLabel = data.getString("tlName");
			paint.author = data.getString("authorNickname");
			paint.smallUrl = data.getString("smallImgUrl");
			paint.largeUrl = data.getString("imgUrl");
			paint.createTime = data.getLong("createTime");
			paint.createTimeStr = data.getString("createTimeStr");
			// This is the only field read through getStringExist. Each of the other getters throws
			// JSONException when its key is missing, which aborts the whole page.
			paint.outliner = getStringExist(data, "tlContributor");
			paint.likeCount = data.getInt("likeCount");
			paint.commentCount = data.getInt("commentCount");
			paint.liked = data.getBoolean("hasLiked");

			paints.add(paint);
		}

		hasMore = result.getBoolean("hasMore");
	}

	public List<PaintInfo> getPaints() {
		return paints;
	}

	public boolean isHasMore() {
		return hasMore;
	}
}
