/*
 * Parses a page of works into Template objects and a hasMore flag, choosing the JSON array by the
 * WorksType that WorksListRequest passes as extra. Results are read through getWorks and hasMore
 * after parsing. SpecifyTlWorksResponse overrides all three methods for template-specific lists.
 */
package com.brarolio.colorfill.request;

import com.brarolio.colorfill.data.Template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorksListResponse extends ApiResponse {

    private List<Template> works;
    private boolean hasMore;

    public WorksListResponse(byte[] data, Object extra) {
        super(data, extra);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONArray worksList ;
        // HOT reads hotWorksList and NEW reads newestWorksList. COLLECTION, FEED and a null extra
        // all read worksList. A missing array throws JSONException.
        if ((WorksListRequest.WorksType) extra == WorksListRequest.WorksType.HOT) {
             worksList = json.getJSONArray("hotWorksList");
        } else if ((WorksListRequest.WorksType) extra == WorksListRequest.WorksType.NEW) {
             worksList = json.getJSONArray("newestWorksList");
        } else if ((WorksListRequest.WorksType) extra == WorksListRequest.WorksType.COLLECTION) {
             worksList = json.getJSONArray("worksList");
        } else {
             worksList = json.getJSONArray("worksList");
        }
      

        // Each parse builds a new list, and an empty array yields an empty list. Only
        // tlContributor and title are optional, so any other missing key stops the whole page with
        // JSONException.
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
            painting.language = getOptionalString(paintingInfo, "tlContributor");
            painting.likeCount = paintingInfo.getInt("likeCount");
            painting.downloadCount = paintingInfo.getInt("commentCount");
            painting.liked = paintingInfo.getBoolean("hasLiked");
            painting.favorite = paintingInfo.getBoolean("hasCollected");
            // oriImgUrl is required here, while SpecifyTlWorksResponse does not read it.
            painting.size = paintingInfo.getString("oriImgUrl");
            painting.path = getOptionalString(paintingInfo, "title");
            painting.hidden = paintingInfo.getBoolean("tlIsUserUpload");
            works.add(painting);
        }
        // Read only after every entry has parsed, so a failure partway through leaves hasMore at
        // its earlier value.
        hasMore = json.getBoolean("hasMore");

    }

    /**
     * Returns the list built by parseBody. It stays null if parsing never reached that step.
     */
    public List<Template> getWorks() {
        return works;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
