package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fetches all template categories; no parameters beyond the common ones and no signature.
 */
public class ShopCategoryRequest extends HttpCommonRequest {

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/coloringTemplate/getAllTlTypeInfo.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new ShopCategoryResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
