/*
 * Reads the "comment" object of an add-comment reply into one Comment. parseBody overrides the
 * ApiResponse hook and receives the reply's JSON object. Keys read with getString or getLong are
 * required and throw JSONException if absent. The avatar and the three reply fields go through
 * getOptionalString instead.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Comment;

public class AddCommentResponse extends ApiResponse {

	public Comment comment;

	public AddCommentResponse(byte[] response, Object params) {
		super(response, params);
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws JSONException {
		// These keys match the ones CommentsResponse reads per entry, so a change to the comment
		// JSON needs the same edit in both parsers.
		JSONObject commentJson = jsonObject.getJSONObject("comment");
		comment = new Comment();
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
	}

}
