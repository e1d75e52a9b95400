/*
 * Parses the comment that the add-comment call returns into one CommentInfo, using the same field
 * mapping as CommentListResponse.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.CommentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse extends HttpCommonResponse {

    public CommentInfo commentInfo;

    public CommentResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws  JSONException {

            // The reply must hold a comment object; without it the parse throws JSONException.
            JSONObject jo = result.getJSONObject("comment");
            commentInfo = new CommentInfo();
            // These seven fields are required; getString and getLong throw if any is missing.
            commentInfo.commentId = jo.getString("commentId");
            commentInfo.uid = jo.getString("uid");
            commentInfo.content = jo.getString("content");
            commentInfo.worksId = jo.getString("worksId");
            commentInfo.createTime = jo.getLong("createTime");
            commentInfo.createTimeStr = jo.getString("createTimeStr");
            commentInfo.nickname = jo.getString("nickname");
            // The last four fields are read with getStringExist, unlike the required ones above.
            commentInfo.avatarUrl = this.getStringExist(jo,"avatarUrl");
            commentInfo.replyCommentId = this.getStringExist(jo, "replyCommentId");
            commentInfo.replyUid = this.getStringExist(jo,"replyUid");
            commentInfo.replyUserNickname = this.getStringExist(jo,"replyUserNickname");
    }
}
