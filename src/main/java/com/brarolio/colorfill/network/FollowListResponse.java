/*
 * Parses a follow-list reply into FollowInfo entries and a hasMore flag, reading followingUsers or
 * followers depending on the tag.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.FollowInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListResponse extends HttpCommonResponse {
    public boolean hasMore;
    public List<FollowInfo> followInfos;

    public FollowListResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }




    @Override
    protected void procResult(JSONObject result) throws  JSONException {
        JSONArray array;

        // Any tag other than FOLLOWING, including FOLLOWER and null, reads followers; a tag of
        // another type throws ClassCastException.
        if ((FollowListRequest.FollowType)mTag == FollowListRequest.FollowType.FOLLOWING) {
            array = result.getJSONArray("followingUsers");
        } else  {
            array = result.getJSONArray("followers");
        }

        followInfos = new ArrayList<>();
        for (int i = 0; i<array.length();i++){
            JSONObject jo_item = array.getJSONObject(i);
            FollowInfo followInfo = new FollowInfo();
            // uid, nickname and isFollowing must all be present in each item, or the parse throws
            // JSONException.
            followInfo.uid = jo_item.getString("uid");
            followInfo.nickname = jo_item.getString("nickname");
            followInfo.isFollowing = jo_item.getBoolean("isFollowing");
            followInfos.add(followInfo);

        }
        hasMore = result.getBoolean("hasMore");

    }
}
