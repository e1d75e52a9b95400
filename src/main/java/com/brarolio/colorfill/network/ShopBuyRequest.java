package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Buys a coloring template identified by its template id.
 */
public class ShopBuyRequest extends HttpCommonRequest {
    private String mTid;

    public ShopBuyRequest(String tid) {
        mTid = tid;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("tlId", mTid));
        // Signs the template id followed by the current user id; the order of the arguments
        // matters.
        params.add(getPair("sign", getSignature(mTid, ParamsCache.getUid())));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/coloringTemplate/buyColoringTemplate.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object tag) {
        return new ShopBuyResponse(bytes, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
