/*
 * Requests the areas supported for one product, sending the product id signed with the shared
 * secret, and parses the reply into GetSupportAreasResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class GetSupportAreasRequest extends HttpCommonRequest {
    private String mProductId;
    
    public GetSupportAreasRequest(String productId) {
        mProductId = productId;
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/product/getSupportAreas.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new GetSupportAreasResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        pairs.add(getPair("productId", mProductId));
        // Only the product id is signed; the common fields added by the base class are sent
        // unsigned.
        pairs.add(getPair("sign", getSignature(mProductId)));
    }
}
