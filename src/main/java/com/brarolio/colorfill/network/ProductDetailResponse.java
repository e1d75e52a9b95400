/*
 * Parses a product detail reply into a fresh ProductDetail: id, name and priceStr are required and
 * throw JSONException when missing, while description goes through getStringExist and image URLs
 * are read only when the imgUrls key is present.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.ProductDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailResponse extends HttpCommonResponse {
    public ProductDetail productDetail;

    public ProductDetailResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {

        productDetail = new ProductDetail();
        final JSONObject detailObj = result.getJSONObject("productDetail");
        productDetail.productId = detailObj.getString("id");
        productDetail.productName = detailObj.getString("name");
        productDetail.description = getStringExist(detailObj, "description");
        productDetail.priceStr = detailObj.getString("priceStr");
        if (detailObj.has("imgUrls")) {
            final JSONArray urlArray = detailObj.getJSONArray("imgUrls");
            for (int i = 0; i < urlArray.length(); ++i) {
                // Each entry is cast to String, so a non-string element in imgUrls throws
                // ClassCastException rather than JSONException.
                productDetail.imgUrls.add((String) urlArray.get(i));
            }
        }
    }
}
