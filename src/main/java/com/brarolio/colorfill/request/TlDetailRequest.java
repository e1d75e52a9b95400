/*
 * Fetches the details of one template by its id, as a signed POST. The reply is parsed into
 * TlDetailResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 * 获取模板详细
 * 
 */
public class TlDetailRequest extends BaseRequest {

    private String tlId;

    public TlDetailRequest(String tlId) {
        this.tlId = tlId;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("tlId", tlId));
        // The signature is computed from the template id alone, after the base parameters.
        params.add(createParam("sign", sign(tlId)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/coloringTemplate/getTlDetail.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new TlDetailResponse(data, extra);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
