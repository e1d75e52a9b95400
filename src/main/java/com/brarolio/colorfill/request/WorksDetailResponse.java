/*
 * Parses a work detail reply into a Template, copying the server fields of worksDetail into
 * Template fields.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Template;

public class WorksDetailResponse extends ApiResponse {

    public Template worksDetail;

    public WorksDetailResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONObject detail = json.getJSONObject("worksDetail");
        worksDetail = new Template();
        worksDetail.id = detail.getString("id");
        worksDetail.title = detail.getString("uid");
        worksDetail.tag = detail.getString("authorNickname");
        worksDetail.author = detail.getString("tlId");
        worksDetail.description = detail.getString("tlLabel");
        worksDetail.category = detail.getString("tlName");
        worksDetail.language = getOptionalString(detail, "tlContributor");
        worksDetail.cover = detail.getString("smallImgUrl");
        worksDetail.url = detail.getString("imgUrl");
        worksDetail.updatedAt = detail.getLong("createTime");
        worksDetail.md5 = detail.getString("createTimeStr");
        worksDetail.likeCount = detail.getInt("likeCount");
        worksDetail.downloadCount = detail.getInt("commentCount");
        worksDetail.liked = detail.getBoolean("hasLiked");
        worksDetail.favorite = detail.getBoolean("hasCollected");
        worksDetail.color = detail.getString("imgUrl");
        worksDetail.size = detail.getString("oriImgUrl");
        worksDetail.path = getOptionalString(detail, "title");
        worksDetail.hidden = detail.getBoolean("tlIsUserUpload");
    }
}
