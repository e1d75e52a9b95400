/*
 * Deletes a comment through the CMS host, not the API host, as a POST whose reply carries no
 * fields.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class DeleteCommentRequest extends BaseRequest {

    private String commentId;

    public DeleteCommentRequest(String commentId) {
        this.commentId = commentId;
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("worksCommentId", commentId));
        // The sign covers only the comment id, with no user id, and the id is sent under the name
        // worksCommentId.
        postParams.add(createParam("sign", sign(commentId)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.cmsUrl(ApiUrls.deleteSpecifyWorksCommentPath);
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new DeleteCommentResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
