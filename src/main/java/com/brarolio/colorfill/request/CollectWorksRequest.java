/*
 * Sends the POST that either adds a works item to the user's collection or removes it from it. The
 * collect flag picks the endpoint, and both cases yield a CollectWorksResponse, which reads no
 * body fields.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class CollectWorksRequest extends BaseRequest {

    private String worksId;

    private boolean collect;

    public CollectWorksRequest(String worksId, boolean collect) {
        this.worksId = worksId;
        this.collect = collect;
    }

    @Override
    protected String getPath() {
        // true goes to collectWorksPath and false to removeCollectWorksPath; the parameters and
        // sign are identical for both.
        return collect ? ApiUrls.apiUrl(ApiUrls.collectWorksPath) : ApiUrls.apiUrl(ApiUrls.removeCollectWorksPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("worksId", worksId));
        // Signed over worksId, then the user id from AppInfo, in that order.
        postParams.add(createParam("sign", sign(new String[]{worksId, AppInfo.getUserId()})));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new CollectWorksResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
