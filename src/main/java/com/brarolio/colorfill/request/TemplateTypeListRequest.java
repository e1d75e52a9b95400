/*
 * Fetches every template category in a POST that carries only the base parameters; the reply
 * becomes a TemplateTypeListResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class TemplateTypeListRequest extends BaseRequest {

    /**
     * This override only calls super, so the request adds no parameters of its own.
     */
    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/coloringTemplate/getAllTlTypeInfo.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] rst, Object tag) {
        return new TemplateTypeListResponse(rst, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
