package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * The flag selects type "1" when true and "2" otherwise.
 */
public class UnreadCountRequest extends BaseRequest {

    private boolean typeOne;

    public UnreadCountRequest(boolean typeOne) {
        this.typeOne = typeOne;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        String type = typeOne ? "1" : "2";
        params.add(createParam("type", type));
        // The signature covers the user id and the type; sorting means their order here does not
        // matter.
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
