package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.ShopCategoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "allTlType" array into a list of categories.
 */
public class ShopCategoryResponse extends HttpCommonResponse {
    public List<ShopCategoryInfo> list;

    public ShopCategoryResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        final JSONArray cateArray = result.getJSONArray("allTlType");
        // The list is rebuilt on each parse and is empty when the array is empty.
        list = new ArrayList<ShopCategoryInfo>();
        for (int i = 0; i < cateArray.length(); ++i) {
            final ShopCategoryInfo info = new ShopCategoryInfo();
            final JSONObject cateObj = cateArray.getJSONObject(i);
            // id, name and hasNew are all required; a missing field aborts the whole parse with
            // JSONException.
            info.cid = cateObj.getString("id");
            info.name = cateObj.getString("name");
            info.isNew = cateObj.getBoolean("hasNew");
            list.add(info);
        }
    }
}
