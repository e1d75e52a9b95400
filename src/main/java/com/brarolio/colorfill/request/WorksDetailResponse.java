package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Template;

/**
 * Maps server fields onto Template fields under different names.
 */
public class WorksDetailResponse extends ApiResponse {

    public Template worksDetail;

    public WorksDetailResponse(byte[] data, Object tag) {
        super(data, tag);
    }

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        JSONObject json_ = json.getJSONObject("worksDetail");
        worksDetail = new Template();
        // Every getString here throws when its key is missing; only tlContributor and title may be
        // absent, and they read as null.
        worksDetail.id = json_.getString("id");
        worksDetail.title = json_.getString("uid");
        worksDetail.tag = json_.getString("authorNickname");
        worksDetail.author = json_.getString("tlId");
        worksDetail.description = json_.getString("tlLabel");
        worksDetail.category = json_.getString("tlName");
        worksDetail.language = getOptionalString(json_, "tlContributor");
        worksDetail.cover = json_.getString("smallImgUrl");
        worksDetail.url = json_.getString("imgUrl");
        worksDetail.updatedAt = json_.getLong("createTime");
        worksDetail.md5 = json_.getString("createTimeStr");
        worksDetail.likeCount = json_.getInt("likeCount");
        // commentCount is stored in downloadCount.
        worksDetail.downloadCount = json_.getInt("commentCount");
        worksDetail.liked = json_.getBoolean("hasLiked");
        worksDetail.favorite = json_.getBoolean("hasCollected");
        // imgUrl is read twice, into url and into color.
        worksDetail.color = json_.getString("imgUrl");
        worksDetail.size = json_.getString("oriImgUrl");
        worksDetail.path = getOptionalString(json_, "title");
        worksDetail.hidden = json_.getBoolean("tlIsUserUpload");
    }
}
