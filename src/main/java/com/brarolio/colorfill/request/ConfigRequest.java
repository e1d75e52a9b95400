/*
 * Requests the app configuration as a POST carrying only the base parameters, since addParams is
 * not overridden, and parses the reply into ConfigResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

/**
 * 获取配置信息
 *
 * */
public class ConfigRequest extends BaseRequest {

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getConfigInfoPath);
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new ConfigResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
