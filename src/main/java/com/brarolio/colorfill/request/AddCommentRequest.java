/*
 * Builds the POST that adds a comment to a works item and turns the reply into an
 * AddCommentResponse. getPath, addParams, getMethod and createResponse override BaseRequest hooks
 * that supply the URL, the form fields, the method and the result type.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class AddCommentRequest extends BaseRequest {

    private String worksId;

    private String content;

    private String replyCommentId;

    public AddCommentRequest(String worksId, String content, String replyCommentId) {
        this.worksId = worksId;
        this.content = content;
        this.replyCommentId = replyCommentId;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.addCommentPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("worksId", worksId));
        postParams.add(createParam("content", content));
        // replyCommentId goes through addOptionalParam, unlike the other fields, and may be null
        // for a plain comment.
        addOptionalParam(postParams, "replyCommentId", replyCommentId);

        // The sign is built from worksId, then the logged-in user id from AppInfo, in that order;
        // content and replyCommentId are not part of it.
        postParams.add(createParam("sign", sign(new String[]{worksId, AppInfo.getUserId()})));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new AddCommentResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
