/*
 * Asks for the unread message counts, either the single total or one count per category, and
 * parses the reply with MessageCountResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class MessageCountRequest extends HttpCommonRequest {
    
    /**
     * true asks for the total unread count, false for the per-category counts.
     */
    private boolean mEntire;

    public MessageCountRequest(boolean entire) {
        mEntire = entire;
    }
    
    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        // The type goes out as "1" for the total and "2" for per-category counts, and that same
        // text is signed together with the uid.
        String type = mEntire ? "1" : "2";
        pairs.add(getPair("type", type));
        pairs.add(getPair("sign", getSignature(ParamsCache.getUid(), type)));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/msg/getUnreadMsgCount.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new MessageCountResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
