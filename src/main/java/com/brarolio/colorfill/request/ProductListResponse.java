package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of the shelf, each kept in a Banner: imageUrl holds the product id (read back as a
 * number), title the name and targetUrl the picture.
 */
public class ProductListResponse extends ApiResponse {
    public List<Banner> productList;

    public ProductListResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONArray products = json.getJSONArray("productList");
        productList = new ArrayList<Banner>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            Banner banner = new Banner();
            banner.imageUrl = product.getString("id");
            banner.title = product.getString("name");
            banner.targetUrl = product.getString("imgUrl");
            productList.add(banner);
        }
    }
}
