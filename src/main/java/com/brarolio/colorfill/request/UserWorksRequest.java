/*
 * Fetches a page of one user's works as a POST and parses it into UserWorksResponse. The
 * one-argument constructor asks for the first page, with count 0 and no lastId. The three-argument
 * one passes the count and lastId given by the caller.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * 获取指定用户的作品列表
 */
public class UserWorksRequest extends BaseRequest {

    private String userId;

    private int count;

    private String lastId;

    public UserWorksRequest(String userId, int count, String lastId) {
        this.userId = userId;
        this.count = count;
        this.lastId = lastId;
    }

    /**
     * lastId is left at its null default here.
     */
    public UserWorksRequest(String userId) {
        this.userId = userId;
        this.count = 0;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getUserWorksListPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("userId", userId));
        postParams.add(createIntParam("count", count));
        addOptionalParam(postParams, "lastId", lastId);
        // Signed over userId and count as text; for example, user "u1" with count 0 signs
        // {"u1","0"}. lastId is not signed.
        postParams.add(createParam("sign", sign(new String[]{userId, String.valueOf(count)})));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new UserWorksResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
