package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Pages through the templates of one category.
 */
public class ShopListRequest extends HttpCommonRequest {
    private String mCategory;
    private int mCount;
    private String mLastTid;

    /**
     * Count 0 with no last id requests the first page.
     */
    public ShopListRequest(String categoryId) {
        mCategory = categoryId;
        mCount = 0;
        mLastTid = null;
    }

    public ShopListRequest(String categoryId, int count, String lastTid) {
        mCategory = categoryId;
        mCount = count;
        mLastTid = lastTid;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("type", mCategory));
        params.add(getPair("count", mCount));
        // lastId is sent only when set, so a null marks the first page.
        addIfExsit(params, "lastId", mLastTid);
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/coloringTemplate/getSpecifyTypeTlList.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object tag) {
        return new ShopListResponse(bytes, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
