/*
 * Posts a request for one work's details by id, signed over the id alone.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class WorksDetailRequest extends BaseRequest {

    public String worksId;

    public WorksDetailRequest(String worksId) {
        this.worksId = worksId;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        // A null worksId is sent as the text "null" by createParam.
        params.add(createParam("worksId", worksId));
        params.add(createParam("sign", sign(worksId)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/works/getWorksDetail.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new WorksDetailResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
