/*
 * Parses one template's page of works into Template objects plus a hasMore flag. WorksListRequest
 * creates it when a template is set and passes the WorksType as extra. It overrides parseBody,
 * getWorks and hasMore with its own private fields and never calls the superclass parser, so the
 * superclass list stays unset. Unlike WorksListResponse, it does not read oriImgUrl.
 */
package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.Template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecifyTlWorksResponse extends WorksListResponse {

    private List<Template> works;
    private boolean hasMore;

    public SpecifyTlWorksResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONArray worksList;
        // extra is cast to WorksType, so any other non-null type throws ClassCastException. A null
        // extra passes the casts and falls through to the last branch.
        if ((WorksListRequest.WorksType) extra == WorksListRequest.WorksType.HOT) {
            worksList = json.getJSONArray("worksList");
        } else if ((WorksListRequest.WorksType) extra == WorksListRequest.WorksType.NEW) {
            worksList = json.getJSONArray("worksList");
        } else {
            worksList = json.getJSONArray("worksList");
        }
        // A new list is built on each parse. An empty worksList array gives an empty list, not
        // null.
        works = new ArrayList<Template>();
        for (int i = 0; i < worksList.length(); i++) {
            JSONObject paintingInfo = worksList.getJSONObject(i);
            Template painting = new Template();
            painting.id = paintingInfo.getString("id");
            painting.title = paintingInfo.getString("uid");
            painting.author = paintingInfo.getString("tlId");
            painting.category = paintingInfo.getString("tlName");
            painting.description = paintingInfo.getString("tlLabel");
            painting.tag = paintingInfo.getString("authorNickname");
            painting.cover = paintingInfo.getString("smallImgUrl");
            painting.url = paintingInfo.getString("imgUrl");
            painting.updatedAt = paintingInfo.getLong("createTime");
            painting.md5 = paintingInfo.getString("createTimeStr");
            // Only tlContributor and title are read with getOptionalString. Every other key is
            // required, and one missing key aborts the whole page with JSONException.
            painting.language = getOptionalString(paintingInfo, "tlContributor");
            painting.likeCount = paintingInfo.getInt("likeCount");
            painting.downloadCount = paintingInfo.getInt("commentCount");
            painting.liked = paintingInfo.getBoolean("hasLiked");
            painting.favorite = paintingInfo.getBoolean("hasCollected");
            painting.path = getOptionalString(paintingInfo, "title");
            painting.hidden = paintingInfo.getBoolean("tlIsUserUpload");
            works.add(painting);
        }
        // A bad entry throws before this line runs, so hasMore keeps its earlier value in that
        // case.
        hasMore = json.getBoolean("hasMore");

    }

    @Override
    public List<Template> getWorks() {
        return works;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
