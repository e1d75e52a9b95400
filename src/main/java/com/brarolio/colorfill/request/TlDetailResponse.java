/*
 * Parses the tlDetail object of the reply into a single TemplateInfo. It uses the same field
 * mapping as TemplateListResponse, with description, contributor and productId optional and every
 * other key required.
 */
package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.utils.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TlDetailResponse extends ApiResponse {

    public TemplateInfo template;

    public TlDetailResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        // A reply without a tlDetail object throws JSONException here, and template stays unset.
        JSONObject tlInfo = json.getJSONObject("tlDetail");
        template = new TemplateInfo();
        template.tid = tlInfo.getString("id");
        template.label = tlInfo.getString("label");
        template.name = tlInfo.getString("name");
        template.desc = getOptionalString(tlInfo, "description");
        template.cid = tlInfo.getString("type");
        template.smallUrl = tlInfo.getString("smallImgUrl");
        template.largeUrl = tlInfo.getString("imgUrl");
        template.price = tlInfo.getDouble("price");
        template.priceStr = tlInfo.getString("priceStr");
        // Any nonzero isNew integer counts as new, and 0 counts as not new.
        template.isNew = tlInfo.getInt("isNew") != 0;
        template.status = tlInfo.getBoolean("hasBought") ? TemplateInfo.Status.PURCHASED
                : TemplateInfo.Status.NORMAL;
        template.createTime = tlInfo.getLong("createTime");
        template.outliner = getOptionalString(tlInfo, "contributor");
        template.productId = getOptionalString(tlInfo, "productId");
        // A label found in the built-in list gives source 0, and any label not found gives source
        // 1. For example, a user-uploaded template whose label is not in the list gets source 1.
        int builtinIndex = MiscUtils.indexOf(Templates.LABELS, template.label);
        // 0 for built-in templates, 1 otherwise
        template.source = (builtinIndex < 0) ? 1 : 0;
    }

}
