package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.ShopCategoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "allTlType" array into a list of categories.
 */
public class TemplateTypeListResponse extends ApiResponse {
    /**
     * Only categories with a shop icon are kept, in the order the server sends them.
     */
    public List<ShopCategoryInfo> templateTypes;

    public TemplateTypeListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parseBody(JSONObject result) throws JSONException {
        // A missing allTlType array throws before the list is created, so templateTypes keeps its
        // previous value.
        final JSONArray cateArray = result.getJSONArray("allTlType");
        // The list is rebuilt on each parse and is empty when the array is empty.
        templateTypes = new ArrayList<ShopCategoryInfo>();
        for (int i = 0; i < cateArray.length(); ++i) {
            final ShopCategoryInfo info = new ShopCategoryInfo();
            final JSONObject cateObj = cateArray.getJSONObject(i);
            // id, name and hasNew are all required; a missing field aborts the whole parse with
            // JSONException.
            info.cid = cateObj.getString("id");
            info.name = cateObj.getString("name");
            // hasNew must be a JSON boolean or the string "true" or "false".
            info.isNew = cateObj.getBoolean("hasNew");
            // A category without a shop icon would get no tab, so it is left out: tabs, pages and
            // red dots then share one index.
            if (info.getRes() > 0) {
                templateTypes.add(info);
            }
        }
    }
}
