/*
 * Builds a POST to the buy-template endpoint that carries the template id as tlId and a signature,
 * after the base parameters. BuyTemplateResponse parses the reply.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class BuyTemplateRequest extends BaseRequest {
    private String mTid;

    /**
     * The id is used twice in addParams: it is sent as tlId and is also the first input to the
     * signature.
     */
    public BuyTemplateRequest(String tid) {
        mTid = tid;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        // The base parameters go in first, and this request's own parameters follow them.
        super.addParams(params);
        params.add(createParam("tlId", mTid));
        // Signs the template id and the current user id.
        params.add(createParam("sign", sign(mTid, AppInfo.getUserId())));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/coloringTemplate/buyColoringTemplate.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] bytes, Object tag) {
        return new BuyTemplateResponse(bytes, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
