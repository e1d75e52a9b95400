/*
 * Builds requests for the works square. The SquareType and whether a template is attached pick the
 * endpoint, the signed parameters and the parser: without a template the reply goes to
 * SquareListResponse, with one to SpecifyTlWorksResponse. count and lastId carry the paging
 * values, and the type travels as the response tag.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.data.TemplateInfo;

import java.util.List;

import org.apache.http.NameValuePair;

public class SquareListRequest extends HttpCommonRequest {
    public enum SquareType {
        HOT, FEED, NEW
    }

    private SquareType mSquareType;
    private int mCount;
    private String mLastPid;
    private TemplateInfo mTemplateInfo;

    /**
     * Sends count 0 and no lastId.
     */
    public SquareListRequest(SquareType type, TemplateInfo info) {
        this(type, 0, null, info);
    }

    public SquareListRequest(SquareType type, int count, String lastPid, TemplateInfo info) {
        super();
        mSquareType = type;
        mCount = count;
        mLastPid = lastPid;
        mTemplateInfo = info;
    }

    @Override
    protected void fillParams(List<NameValuePair> params) {
        super.fillParams(params);
        params.add(getPair("count", mCount));
        addIfExsit(params, "lastId", mLastPid);
        // The feed is signed with the count and the cached uid and ignores any template; template
        // lists add tlId and sign the count with it; other lists sign the count alone. For
        // example, a HOT list of 20 for template t1 sends tlId t1 and signs 20 with t1.
        if (mSquareType == SquareType.FEED) {
            params.add(getPair("sign", getSignature(String.valueOf(mCount), ParamsCache.getUid())));
        } else if (mTemplateInfo != null) {
            params.add(getPair("tlId", mTemplateInfo.tid));
            params.add(getPair("sign", getSignature(String.valueOf(mCount), mTemplateInfo.tid)));
        } else {
            params.add(getPair("sign", getSignature(String.valueOf(mCount))));
        }
    }

    @Override
    protected String getUrl() {
        String url = null;
        if (mTemplateInfo == null) {
            if (mSquareType == SquareType.HOT) {
                url = "/momi/square/getHotWorksList.action";
            } else if (mSquareType == SquareType.NEW) {
                url = "/momi/square/getNewestWorksList.action";
            } else {
                url = "/momi/square/getFollowingUsersWorksList.action";
            }
        } else {
            if (mSquareType == SquareType.HOT) {
                url = "/momi/works/getSpecifyTlHotWorksList.action";
            } else if (mSquareType == SquareType.NEW) {
                url = "/momi/works/getSpecifyTlNewestWorksList.action";
            }
        }
        return Urls.getUrl(url);
    }

    @Override
    protected HttpResponse getResponse(byte[] bytes, Object tag) {
        // The request's own SquareType is passed instead of the incoming tag, and
        // SpecifyTlWorksResponse casts it to pick its branch.
        return mTemplateInfo == null
                ? new SquareListResponse(bytes, mSquareType)
                : new SpecifyTlWorksResponse(bytes, mSquareType);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
