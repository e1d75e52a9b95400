/*
 * Turns a shop list reply into TemplateInfo objects, one per element of tlList, plus the hasMore
 * flag for paging. Most fields come from required getters that throw JSONException; description,
 * contributor and productId use getStringExist instead. If an element fails, templates keeps the
 * entries already parsed and hasMore is not set.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店图片信息请求接口
 *
 */
public class ShopListResponse extends HttpCommonResponse {
    public List<TemplateInfo> templates;
    public boolean hasMore;

    public ShopListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        templates = new ArrayList<TemplateInfo>();

        final JSONArray listArray = result.getJSONArray("tlList");
        for (int i = 0; i < listArray.length(); ++i) {
            final JSONObject listItem = listArray.getJSONObject(i);
            TemplateInfo template = new TemplateInfo();
            template.tid = listItem.getString("id");
            template.label = listItem.getString("label");
            template.name = listItem.getString("name");
            template.desc = getStringExist(listItem, "description");
            template.cid = listItem.getString("type");
            template.smallUrl = listItem.getString("smallImgUrl");
            template.largeUrl = listItem.getString("imgUrl");
            template.price = listItem.getDouble("price");
            template.priceStr = listItem.getString("priceStr");
            // Any nonzero isNew counts as new, so 1 and 2 both give true.
            template.isNew = listItem.getInt("isNew") != 0;
            template.status = listItem.getBoolean("hasBought")
                    ? TemplateInfo.Status.PURCHASED
                    : TemplateInfo.Status.NORMAL;
            template.createTime = listItem.getLong("createTime");
            template.outliner = getStringExist(listItem, "contributor");
            template.productId = getStringExist(listItem, "productId");
            // source records whether the label appears in Templates.LABELS: a label found at any
            // index gives 0, and a negative index gives 1.
            int idx = CommonUtils.index(Templates.LABELS, template.label);
            template.source = idx < 0 ? 1 : 0;
            templates.add(template);
        }

        hasMore = result.getBoolean("hasMore");
    }
}
