/*
 * Parses a page of templates from the tlList array into TemplateInfo objects and reads the hasMore
 * flag. Each entry uses required getters except for description, contributor and productId, which
 * are optional. TlDetailResponse maps a single template with the same rules.
 */
package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateListResponse extends ApiResponse {

    public boolean hasMore;
    public List<TemplateInfo> templates;

    public TemplateListResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        templates = new ArrayList<TemplateInfo>();
        JSONArray templateList = json.getJSONArray("tlList");
        for (int i = 0; i < templateList.length(); i++) {
            JSONObject tlInfo = templateList.getJSONObject(i);
            TemplateInfo info = new TemplateInfo();
            info.tid = tlInfo.getString("id");
            info.label = tlInfo.getString("label");
            info.name = tlInfo.getString("name");
            info.desc = getOptionalString(tlInfo, "description");
            info.cid = tlInfo.getString("type");
            info.smallUrl = tlInfo.getString("smallImgUrl");
            info.largeUrl = tlInfo.getString("imgUrl");
            info.price = tlInfo.getDouble("price");
            info.priceStr = tlInfo.getString("priceStr");
            // isNew arrives as an integer, and any nonzero value (for example 2) becomes true.
            info.isNew = tlInfo.getInt("isNew") != 0;
            // hasBought true gives PURCHASED and false gives NORMAL. No other status is produced
            // here.
            info.status = tlInfo.getBoolean("hasBought") ? TemplateInfo.Status.PURCHASED
                    : TemplateInfo.Status.NORMAL;
            info.createTime = tlInfo.getLong("createTime");
            info.outliner = getOptionalString(tlInfo, "contributor");
            info.productId = getOptionalString(tlInfo, "productId");
            // The label is looked up in the built-in label list. For example, a label found at
            // index 3 gives source 0, while a label that is not found gives a negative index and
            // source 1.
            int builtinIndex = MiscUtils.indexOf(Templates.LABELS, info.label);
            // 0 for built-in templates, 1 otherwise
            info.source = (builtinIndex < 0) ? 1 : 0;
            templates.add(info);
        }
        // Read after the loop, so one malformed entry leaves hasMore unset along with the rest of
        // the page.
        hasMore = json.getBoolean("hasMore");
    }
}
