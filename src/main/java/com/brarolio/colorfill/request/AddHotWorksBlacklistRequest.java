/*
 * Builds a signed POST to the CMS endpoint that puts one work, given by its id, on the hot list's
 * blacklist. The reply is parsed into AddHotWorksBlacklistResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 * 添加某张图到热门列表黑名单
 * 
 */
public class AddHotWorksBlacklistRequest extends BaseRequest {

    private String workId;

    public AddHotWorksBlacklistRequest(String workId) {
        this.workId = workId;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("id", workId));
        // The sign value is computed from the work id alone. It is added after the base parameters
        // and the id.
        params.add(createParam("sign", sign(workId)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.cmsUrl("/cms/square/addSpecifyWorksToHotWorksBlacklist.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new AddHotWorksBlacklistResponse(data, extra);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
