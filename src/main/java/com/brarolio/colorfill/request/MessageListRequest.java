/*
 * Posts a request for one page of messages in a category, optionally continuing after lastId.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.PushMessage;
import com.brarolio.colorfill.data.PushMessage.MessageType;

public class MessageListRequest extends BaseRequest {

    public MessageType category;

    public int count;

    public String lastId;

    /**
     * Sets count to 0 and lastId to null, so the lastId parameter is left out of the request.
     */
    public MessageListRequest(MessageType category) {
        this.category = category;
        count = 0;
        lastId = null;
    }

    public MessageListRequest(MessageType category, int count, String lastId) {
        this.category = category;
        this.count = count;
        this.lastId = lastId;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        // The category is sent as the numeric code from PushMessage.toCode, and that same code is
        // signed.
        int category = PushMessage.toCode(this.category);
        params.add(createIntParam("category", category));
        params.add(createIntParam("count", count));
        addOptionalParam(params, "lastId", lastId);
        // The signature covers the user id, category code and count, but not lastId, which may be
        // absent.
        params.add(createParam("sign", sign(AppInfo.getUserId(), String.valueOf(category), String.valueOf(count))));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/msg/getMsgList.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new MessageListResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
