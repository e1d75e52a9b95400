/*
 * Holds one comment, together with the comment it answers, if any. Two comments count as equal
 * when their commentIds match.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

/**
 * One comment on a work, as getComments.action and addComment.action return it.
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = -3450064362986273899L;

	public String commentId;
	public String uid;
	public String content;
	public String worksId;
	public long createTime;
	public String createTimeStr;
	public String nickname;
	public String avatarUrl;
	public String replyCommentId;
	public String replyUid;
	public String replyUserNickname;

	@Override
	public boolean equals(Object object){
		if(object == null || object instanceof Comment == false)
			return false;
		// Only commentId decides equality, so the same comment fetched twice matches even if other
		// fields differ.
		return ((Comment) object).commentId.equals(this.commentId);
	}

	@Override
	public int hashCode() {
		// A null commentId hashes to 0.
		return commentId == null ? 0 : commentId.hashCode();
	}
}
