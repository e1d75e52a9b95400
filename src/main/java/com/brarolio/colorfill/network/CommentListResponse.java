/*
 * Turns a comment-list reply into a list of CommentInfo plus a hasMore flag for paging. Required
 * fields are read with getString or getLong, which throw JSONException when absent; the avatar and
 * reply fields go through getStringExist.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse extends HttpCommonResponse {
    public List<CommentInfo> commentInfos;

    public boolean hasMore;

    public CommentListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }


    @Override
    protected void procResult(JSONObject result) throws  JSONException {

            // A missing or non-array worksCommentList throws, so no partial list is built.
            JSONArray array = result.getJSONArray("worksCommentList");

            // A new list is made on each parse; an empty array gives an empty list rather than
            // null.
            commentInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CommentInfo commentInfo = new CommentInfo();
                // Each of these seven fields must be present in every item, or the whole parse
                // throws.
                commentInfo.commentId = item.getString("commentId");
                commentInfo.uid = item.getString("uid");
                commentInfo.content = item.getString("content");
                commentInfo.worksId = item.getString("worksId");
                commentInfo.createTime = item.getLong("createTime");
                commentInfo.createTimeStr = item.getString("createTimeStr");
                commentInfo.nickname = item.getString("nickname");
                // Avatar and reply fields are read through getStringExist, unlike the required
                // fields above.
                commentInfo.avatarUrl = this.getStringExist(item, "avatarUrl");
                commentInfo.replyCommentId = this.getStringExist(item, "replyCommentId");
                commentInfo.replyUid = this.getStringExist(item,"replyUid");
                commentInfo.replyUserNickname = this.getStringExist(item,"replyUserNickname");

                commentInfos.add(commentInfo);
            }
                // hasMore is read after the loop and is also required.
                hasMore = result.getBoolean("hasMore");
    }

}
