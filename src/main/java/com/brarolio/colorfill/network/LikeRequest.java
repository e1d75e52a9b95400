/*
 * Adds or removes the current user's like on one work, choosing the endpoint from the flag, and
 * signs the work id together with the uid.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class LikeRequest extends HttpCommonRequest {
    
    private String mPid;
    private boolean mLike;
    
    public LikeRequest(String id, boolean like) {
        mPid = id;
        mLike = like;
    }

    @Override
    protected String getUrl() {
        return mLike ? Urls.getUrl("/momi/worksLike/addLike.action") : Urls.getUrl("/momi/worksLike/removeLike.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new LikeResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        pairs.add(getPair("worksId", mPid));
        // When nobody is signed in the uid is null: the base class then sends no uid and
        // getSignature drops it, so only the work id is signed.
        pairs.add(getPair("sign", getSignature(mPid, ParamsCache.getUid())));
    }
}
