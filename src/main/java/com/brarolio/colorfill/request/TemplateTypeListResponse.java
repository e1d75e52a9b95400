package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.Palette;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "allTlType" array into a list of categories.
 */
public class TemplateTypeListResponse extends ApiResponse {
    public List<Palette> templateTypes;

    public TemplateTypeListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void parseBody(JSONObject result) throws JSONException {
        final JSONArray cateArray = result.getJSONArray("allTlType");
        // The list is rebuilt on each parse and is empty when the array is empty.
        templateTypes = new ArrayList<Palette>();
        for (int i = 0; i < cateArray.length(); ++i) {
            final Palette info = new Palette();
            final JSONObject cateObj = cateArray.getJSONObject(i);
            // id, name and hasNew are all required; a missing field aborts the whole parse with
            // JSONException.
            info.name = cateObj.getString("id");
            info.displayName = cateObj.getString("name");
            info.selected = cateObj.getBoolean("hasNew");
            // A category without a shop icon would get no tab, so it is left out: tabs, pages and
            // red dots then share one index.
            if (info.getOrder() > 0) {
                templateTypes.add(info);
            }
        }
    }
}
