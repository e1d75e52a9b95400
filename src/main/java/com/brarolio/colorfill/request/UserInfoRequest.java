/*
 * Fetches one user's profile as a POST keyed and signed by that user's id, and parses the reply
 * into UserInfoResponse. The caller's own id from AppInfo is neither sent nor signed.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class UserInfoRequest extends BaseRequest {

    private String userId;

    public UserInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getUserInfoPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("userId", userId));
        postParams.add(createParam("sign", sign(userId)));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new UserInfoResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
