/*
 * Parses works lists for one template into PaintInfo entries and a hasMore flag, and serves them
 * through the SquareListResponse getters, so callers can read either list type the same way.
 * SquareListRequest builds this class only when a template is given and passes its SquareType as
 * the tag.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.PaintInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecifyTlWorksResponse extends SquareListResponse {
    private List<PaintInfo> paints;
    private boolean hasMore;

    public SpecifyTlWorksResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        final JSONArray listArray;
        // mTag is cast to SquareType; a tag of another type throws ClassCastException, while a
        // null tag falls to the last branch. Every branch reads worksList.
        if ((SquareListRequest.SquareType) mTag == SquareListRequest.SquareType.HOT) {
            listArray = result.getJSONArray("worksList");
        } else if ((SquareListRequest.SquareType) mTag == SquareListRequest.SquareType.NEW) {
            listArray = result.getJSONArray("worksList");
        } else {
            listArray = result.getJSONArray("worksList");
        }
        paints = new ArrayList<PaintInfo>();
        for (int i = 0; i < listArray.length(); ++i) {
            final JSONObject obj = listArray.getJSONObject(i);
            PaintInfo paint = new PaintInfo();
            paint.pid = obj.getString("id");
            paint.uid = obj.getString("uid");
            paint.tid = obj.getString("tlId");
            paint.templateName = obj.getString("tlName");
            paint.templateLabel = obj.getString("tlName");
            paint.author = obj.getString("authorNickname");
            paint.smallUrl = obj.getString("smallImgUrl");
            paint.largeUrl = obj.getString("imgUrl");
            paint.createTime = obj.getLong("createTime");
            paint.createTimeStr = obj.getString("createTimeStr");
            // tlContributor is optional; every other field is required, and a missing one throws
            // JSONException, leaving paints with the entries parsed so far.
            paint.outliner = getStringExist(obj, "tlContributor");
            paint.likeCount = obj.getInt("likeCount");
            paint.commentCount = obj.getInt("commentCount");
            paint.liked = obj.getBoolean("hasLiked");
            paints.add(paint);
        }
        hasMore = result.getBoolean("hasMore");
    }

    @Override
    public List<PaintInfo> getPaints() {
        return paints;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }
}
