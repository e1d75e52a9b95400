/*
 * Follows or unfollows a user; the flag only changes the endpoint, and the parameters are the same
 * either way.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class FollowRequest extends HttpCommonRequest {


    private String mFollowingUid;
    private boolean mFollow;

    public FollowRequest(String followingUid,boolean follow){

        mFollowingUid = followingUid;
        mFollow = follow;
    }

    @Override
    protected String getUrl() {

        String url = (mFollow) ?
                Urls.getUrl("/momi/user/followUser.action") :
                Urls.getUrl("/momi/user/unfollowUser.action");

        return url;
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new FollowResponse(bytes,o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> list) {
        super.fillParams(list);

        list.add(getPair("followingUid",mFollowingUid));
        // The signature pairs the target uid with the current user id; String.valueOf turns a null
        // target into the text "null" rather than throwing.
        list.add(getPair("sign",getSignature(String.valueOf(mFollowingUid), ParamsCache.getUid())));

    }
}
