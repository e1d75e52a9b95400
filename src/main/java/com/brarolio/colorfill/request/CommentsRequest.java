/*
 * Requests one page of comments on a works item as a POST and parses the reply into
 * CommentsResponse. The one-argument constructor asks for the first page. The four-argument one
 * passes lastId, count and size as given by the caller.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class CommentsRequest extends BaseRequest {

    private String worksId;

    private int count;

    private String lastId;

    private int size;

    /**
     * First-page form: count 0, no lastId and size 0, so no size field is sent.
     */
    public CommentsRequest(String worksId) {
        this.worksId = worksId;
        this.count = 0;
        this.lastId = null;
        this.size = 0;
    }

    public CommentsRequest(String worksId, String lastId, int count, int size) {
        this.worksId = worksId;
        this.count = count;
        this.lastId = lastId;
        this.size = size;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getCommentsPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("worksId", worksId));
        postParams.add(createIntParam("count", count));
        addOptionalParam(postParams, "lastId", lastId);
        // A size of 0 leaves the field out altogether, so a literal size=0 can never be sent.
        if (size != 0) {
            postParams.add(createIntParam("size", size));
        }
        // The sign covers worksId and count as text; for example, worksId "w1" with count 20 signs
        // {"w1","20"}. lastId and size are not signed.
        postParams.add(createParam("sign", sign(new String[]{worksId, String.valueOf(count)})));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new CommentsResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
