/*
 * Parses a product list reply. Each entry of the productList array becomes a Banner whose id, name
 * and imgUrl are all read with getString, so the id is kept as a String.
 */
package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of the shelf, each kept in a Banner; its id is read back as a number.
 */
public class ProductListResponse extends ApiResponse {
    public List<Banner> productList;

    public ProductListResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        // This line runs before the list is created, so if the array is missing, JSONException is
        // thrown and productList stays null.
        JSONArray products = json.getJSONArray("productList");
        productList = new ArrayList<Banner>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            Banner banner = new Banner();
            banner.id = product.getString("id");
            banner.name = product.getString("name");
            banner.imgUrl = product.getString("imgUrl");
            productList.add(banner);
        }
    }
}
