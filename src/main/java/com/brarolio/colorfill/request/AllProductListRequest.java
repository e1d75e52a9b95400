package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

/**
 * Fetches the base information of every product; no parameters beyond the common ones and no
 * signature.
 */
public class AllProductListRequest extends BaseRequest {

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getAllProductBaseInfoPath);
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new ProductListResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        // Sent as POST although it adds no parameters of its own.
        return POST;
    }
}
