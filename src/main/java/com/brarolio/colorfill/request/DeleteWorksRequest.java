/*
 * Deletes a works item, either as its owner through the API host or, with fromCms set, through the
 * CMS host. The flag picks both the URL and the sign, and the reply is an EmptyResponse either
 * way.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class DeleteWorksRequest extends BaseRequest {

    private String worksId;

    private boolean fromCms;

    public DeleteWorksRequest(String worksId, boolean fromCms) {
        this.worksId = worksId;
        this.fromCms = fromCms;
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("worksId", worksId));
        // CMS deletes sign only worksId. Owner deletes sign the user id, then worksId, the reverse
        // order of AddCommentRequest and CollectWorksRequest.
        postParams.add(createParam("sign", fromCms ? sign(worksId) : sign(new String[]{AppInfo.getUserId(), worksId})));
    }

    @Override
    protected String getPath() {
        return fromCms ? ApiUrls.cmsUrl(ApiUrls.deleteSpecifyWorksPath) : ApiUrls.apiUrl(ApiUrls.deleteWorksPath);
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new EmptyResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
