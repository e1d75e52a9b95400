/*
 * Requests one page of comments on a work and hands the reply to CommentListResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class CommentListRequest extends HttpCommonRequest {

    private String mWorksId;

    private int mCount;

    private String mLastId;

    private int mSize;

    /**
     * First-page form: no lastId, and count and size of 0; a zero size leaves the size parameter
     * out entirely.
     */
    public CommentListRequest(String worksId){

        mWorksId = worksId;
        mCount = 0;
        mLastId = null;
        mSize = 0;

    }

    /**
     * Paging form: lastId, count and size go into the parameters unchanged.
     */
    public CommentListRequest(String worksId, String lastId, int count,int size) {
        mWorksId = worksId;
        mCount = count;
        mLastId = lastId;
        mSize = size;
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/worksComment/getComments.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object o) {
        return new CommentListResponse(bytes,o);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> list) {
        super.fillParams(list);
        list.add(getPair("worksId",mWorksId));
        list.add(getPair("count",mCount));
        addIfExsit(list,"lastId",mLastId);
        // Zero is the "no size" value, so a size is only sent when non-zero.
        if (mSize!=0){
            list.add(getPair("size",mSize));
        }
        // The signature covers worksId and the decimal text of count, e.g. count 20 gives
        // getSignature(worksId, "20").
        list.add(getPair("sign",getSignature(mWorksId,String.valueOf(mCount))));

    }
}
