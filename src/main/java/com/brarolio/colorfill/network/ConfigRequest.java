/*
 * Fetches app configuration; it adds no parameters of its own beyond the inherited ones.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

public class ConfigRequest extends HttpCommonRequest{
    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/user/getConfigInfo.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new ConfigResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
