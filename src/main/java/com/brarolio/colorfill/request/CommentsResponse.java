/*
 * Turns a comment-list reply into a list of Comment objects plus the hasMore flag. Each entry of
 * "worksCommentList" is read field by field. The avatar and reply details are optional, and the
 * other keys are required. A missing required key makes the JSON calls throw JSONException, so
 * parsing stops at that entry.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Comment;

public class CommentsResponse extends ApiResponse {

	public List<Comment> comments;

	public boolean hasMore;

	public CommentsResponse(byte[] response, Object params) {
		super(response, params);
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws JSONException {
		JSONArray commentJsonArray = jsonObject.getJSONArray("worksCommentList"); // 作品评论列表
		// A new list is made on every parse, so an empty array gives an empty list, not null.
		comments = new ArrayList<Comment>();
		for (int i = 0; i < commentJsonArray.length(); i++) {
			JSONObject commentJson = commentJsonArray.getJSONObject(i);
			Comment comment = new Comment();
			comment.commentId = commentJson.getString("commentId");
			comment.uid = commentJson.getString("uid");
			comment.content = commentJson.getString("content");
			comment.worksId = commentJson.getString("worksId");
			comment.createTime = commentJson.getLong("createTime"); // 创建时间（时间戳）
			comment.createTimeStr = commentJson.getString("createTimeStr"); // 创建时间（标准时间）
			comment.nickname = commentJson.getString("nickname");
			comment.avatarUrl = getOptionalString(commentJson, "avatarUrl");
			comment.replyCommentId = getOptionalString(commentJson, "replyCommentId");
			comment.replyUid = getOptionalString(commentJson, "replyUid");
			comment.replyUserNickname = getOptionalString(commentJson, "replyUserNickname");

			comments.add(comment);
		}

		// Read after the loop, so a malformed comment entry throws before hasMore is set.
		hasMore = jsonObject.getBoolean("hasMore");
	}

}
