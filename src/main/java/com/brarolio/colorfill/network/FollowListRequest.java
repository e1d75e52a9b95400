/*
 * Requests one page of either the users someone follows or their followers; the same FollowType
 * picks the endpoint here and the JSON key in FollowListResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class FollowListRequest extends HttpCommonRequest {

    public enum FollowType{
        FOLLOWING, FOLLOWER
    } ;

    private FollowType mFollowType;
    private String mUserId;
    private int mCount;
    /**
     * Sent as lastId; in the first-page form it is null.
     */
    public String mLastUserId;

    public FollowListRequest(FollowType followType,String userId){

        mFollowType = followType;
        mUserId = userId;
        mCount = 0;
    }

    public FollowListRequest(FollowType followType,String userId, int count, String lastUserId) {
        mFollowType = followType;
        mUserId = userId;
        mCount = count;
        mLastUserId = lastUserId;
    }

    @Override
    protected void fillParams(List<NameValuePair> list) {
        super.fillParams(list);

        list.add(getPair("userId",mUserId));
        list.add(getPair("count",mCount));
        addIfExsit(list,"lastId",mLastUserId);
        // The signature covers the count text and then userId, e.g. getSignature("0", userId) for
        // a first page.
        list.add(getPair("sign",getSignature(String.valueOf(mCount),mUserId)));
    }

    @Override
    protected String getUrl() {

        String url;
        if (mFollowType == FollowType.FOLLOWING){
            url = "/momi/user/getFollowingUsers.action";
        }else {
            url = "/momi/user/getFollowers.action";
        }
        return Urls.getUrl(url);
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        // The follow type goes in the tag slot in place of o, because FollowListResponse casts its
        // tag to choose which array to read.
        return new FollowListResponse(bytes,mFollowType);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
