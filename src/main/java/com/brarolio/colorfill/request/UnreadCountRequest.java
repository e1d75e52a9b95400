/*
 * Posts a request for unread message counts; UnreadCountResponse reads the reply as either a total
 * or per-category counts.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * Asks for the total unread count (type "1") or for the count of each message category (type
 * "2").
 */
public class UnreadCountRequest extends BaseRequest {

    private boolean total;

    public UnreadCountRequest(boolean total) {
        this.total = total;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        String type = total ? "1" : "2";
        params.add(createParam("type", type));
        // The signature covers the user id and the type, so total requests and per-category
        // requests are signed the same way.
        params.add(createParam("sign", sign(AppInfo.getUserId(), type)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/msg/getUnreadMsgCount.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new UnreadCountResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
