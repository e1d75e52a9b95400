/*
 * Requests one page of templates in a category. It sends a POST carrying the category as type, a
 * count, and the id of the last template already held; TemplateListResponse parses the reply.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class TemplateListRequest extends BaseRequest {
    private String mCategory;
    private int mCount;
    private String mLastTid;

    /**
     * Leaves count at 0 and lastTid null; count 0 is still sent as a parameter.
     */
    public TemplateListRequest(String categoryId) {
        mCategory = categoryId;
        mCount = 0;
        mLastTid = null;
    }

    public TemplateListRequest(String categoryId, int count, String lastTid) {
        mCategory = categoryId;
        mCount = count;
        mLastTid = lastTid;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("type", mCategory));
        params.add(createIntParam("count", mCount));
        // Only lastId goes through addOptionalParam, while type and count are added on every
        // request.
        addOptionalParam(params, "lastId", mLastTid);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/coloringTemplate/getSpecifyTypeTlList.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] bytes, Object tag) {
        return new TemplateListResponse(bytes, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
