/*
 * Builds the request that fetches one product's details: the id given at construction is sent as
 * productId and signed, the path is resolved through Urls, and the reply bytes are parsed by
 * ProductDetailResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情接口
 *
 */
public class ProductDetailRequest extends HttpCommonRequest {
    private String mProductId;

    public ProductDetailRequest(String productId) {
        super();
        this.mProductId = productId;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("productId", mProductId));
        // The sign value is computed from the same id sent as productId, so the two parameters
        // always describe one product.
        params.add(getPair("sign", getSignature(mProductId)));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/product/getProductDetail.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new ProductDetailResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
