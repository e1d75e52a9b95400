/*
 * First step of QiniuUploader: a POST with only the base parameters, whose reply holds the
 * still-encrypted upload token.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

public class UploadTokenRequest extends BaseRequest {
    @Override
    protected HttpResponse createResponse(byte[] rst, Object tag) {
        return new UploadTokenResponse(rst, tag);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getUploadTokenPath);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
