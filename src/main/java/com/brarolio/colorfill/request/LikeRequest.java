/*
 * Posts a like or an unlike for one work; the like flag given at construction picks the add path
 * or the remove path.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class LikeRequest extends BaseRequest {

    private String worksId;

    private boolean like;

    public LikeRequest(String worksId, boolean like) {
        this.worksId = worksId;
        this.like = like;
    }

    @Override
    protected String getPath() {
        return like ? ApiUrls.apiUrl("/momi/worksLike/addLike.action")
                : ApiUrls.apiUrl("/momi/worksLike/removeLike.action");
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("worksId", worksId));
        // Signs the work id and the user id; because signParams sorts them, their order here does
        // not matter.
        params.add(createParam("sign", sign(worksId, AppInfo.getUserId())));
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new LikeResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
