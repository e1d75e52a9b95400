/*
 * Copies the "worksDetail" object into a new PaintInfo, one field per key.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.PaintInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PaintDetailResponse extends HttpCommonResponse {
    
    public PaintInfo paint;

    public PaintDetailResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        JSONObject obj = result.getJSONObject("worksDetail");
        paint = new PaintInfo();
        paint.pid = obj.getString("id");
        paint.uid = obj.getString("uid");
        paint.author = obj.getString("authorNickname");
        paint.tid = obj.getString("tlId");
        paint.templateLabel = obj.getString("tlLabel");
        paint.templateName = obj.getString("tlName");
        // Only the contributor is optional and becomes null when absent; every other key is
        // required, so one missing key throws JSONException and leaves paint partly filled.
        paint.outliner = getStringExist(obj, "tlContributor");
        paint.smallUrl = obj.getString("smallImgUrl");
        paint.largeUrl = obj.getString("imgUrl");
        // createTime is read as a number with getLong, while createTimeStr keeps the server's text
        // form alongside it.
        paint.createTime = obj.getLong("createTime");
        paint.createTimeStr = obj.getString("createTimeStr");
        paint.likeCount = obj.getInt("likeCount");
        paint.commentCount = obj.getInt("commentCount");
        paint.liked = obj.getBoolean("hasLiked");
    }
}
