package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

/**
 * Asks the server for an upload token; sends only the common parameters and no signature.
 */
public class QiniuPassRequest extends HttpCommonRequest {
    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new QiniuPassResponse(rst, tag);
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/qiniu/getUploadToken.action");
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
