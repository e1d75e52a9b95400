package com.brarolio.colorfill.request;

import com.calberix.lib.http.BaseResponse2;

/**
 * Asks the server for an upload token; sends only the common parameters and no signature.
 */
public class UploadTokenRequest extends BaseRequest {
    @Override
    protected BaseResponse2 createResponse(byte[] rst, Object tag) {
        return new UploadTokenResponse(rst, tag);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.getUploadTokenPath);
    }

    @Override
    protected int getMethod() {
        return 1;
    }
}
