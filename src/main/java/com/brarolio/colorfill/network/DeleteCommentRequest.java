/*
 * Deletes a single comment through the CMS base URL (getCmsUrl) rather than the app base URL.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class DeleteCommentRequest extends HttpCommonRequest {
    private  String mCommentId;

    public DeleteCommentRequest(String commentId) {

        mCommentId = commentId;
    }

    @Override
    protected void fillParams(List<NameValuePair> list) {

        super.fillParams(list);
        // The comment id is sent as worksCommentId, and the signature covers only that id, with no
        // user id.
        list.add(getPair("worksCommentId", mCommentId));
        list.add(getPair("sign",getSignature(mCommentId)));

    }

    @Override
    protected String getUrl() {
        return Urls.getCmsUrl("/cms/operation/deleteSpecifyWorksComment.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new DeleteCommentResponse(bytes, o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
