/*
 * Fetches a page of messages of one type, sending its numeric category, a count and, when set, the
 * id of the last message already held.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.data.MessageInfo;

import java.util.List;

import org.apache.http.NameValuePair;

public class MessageListRequest extends HttpCommonRequest {
    
    public MessageInfo.Type mType;
    public int mCount;
    public String mLastMid;
    
    /**
     * This form sends count 0 and no lastId.
     */
    public MessageListRequest(MessageInfo.Type type) {
        mType = type;
        mCount = 0;
        mLastMid = null;
    }
    
    public MessageListRequest(MessageInfo.Type type, int count, String lastMid) {
        mType = type;
        mCount = count;
        mLastMid = lastMid;
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        int cat = MessageInfo.getCategoryFromType(mType);
        pairs.add(getPair("category", cat));
        pairs.add(getPair("count", mCount));
        // lastId is omitted when null and is never part of the signature.
        addIfExsit(pairs, "lastId", mLastMid);
        // The signed values are the uid, category and count as text, sorted: with no uid, category
        // 2 and count 20 the signed text is "220" plus the secret.
        pairs.add(getPair("sign", getSignature(ParamsCache.getUid(),
                                               String.valueOf(cat),
                                               String.valueOf(mCount))));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/msg/getMsgList.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new MessageListResponse(rst, tag);
    }
    
    @Override
    protected int postOrGet() {
        return 1;
    }
}
