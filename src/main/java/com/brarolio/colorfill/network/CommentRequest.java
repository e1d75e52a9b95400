/*
 * Posts a new comment, optionally as a reply to another comment, and parses the reply with
 * CommentResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class CommentRequest extends HttpCommonRequest {

    private String mWorksId;

    private String mContent;

    private String mReplyCommentId;

    /**
     * replyCommentId is passed through addIfExsit, while worksId and content are always added.
     */
    public CommentRequest(String worksId,String content,String replyCommentId){

        mWorksId = worksId;
        mContent = content;
        mReplyCommentId = replyCommentId;
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/worksComment/addComment.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new CommentResponse(bytes,o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> list) {
        super.fillParams(list);

        list.add(getPair("worksId",mWorksId));
        list.add(getPair("content",mContent));
        addIfExsit(list,"replyCommentId",mReplyCommentId);
        // The signature pairs worksId with the current user id from ParamsCache; the comment text
        // is not part of it.
        list.add(getPair("sign",getSignature(mWorksId, ParamsCache.getUid())));
    }
}
