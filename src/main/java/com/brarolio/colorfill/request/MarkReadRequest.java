/*
 * Posts a request that marks messages read, either by a list of message ids or by a whole message
 * category. The constructor used fixes which of the two it is.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.PushMessage.MessageType;

public class MarkReadRequest extends BaseRequest {

    private String categoryCode;

    private String[] messageIds;

    private boolean byCategory;

    public MarkReadRequest(String... messageIds) {
        byCategory = false;
        this.messageIds = messageIds;
    }

    /**
     * Any category other than these three leaves categoryCode null.
     */
    public MarkReadRequest(MessageType category) {
        byCategory = true;
        if (category == MessageType.LIKE) {
            categoryCode = "1";
        } else if (category == MessageType.GOODWORK) {
            categoryCode = "2";
        } else if (category == MessageType.COMMENT) {
            categoryCode = "3";
        }
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        String type = byCategory ? "2" : "1"; // 种类(1 为 id，2为消息类型)
        params.add(createParam("type", type));
        String param = "";
        if (byCategory) {
            param = categoryCode;
        } else {
            // Joins the ids with commas in order, so "a", "b", "c" gives "a,b,c"; passing no ids
            // gives an empty string.
            for (String messageId : messageIds) {
                if (!TextUtils.isEmpty(param)) {
                    messageId = param + "," + messageId;
                }
                param = messageId;
            }
        }
        params.add(createParam("param", param));
        // The signature covers only the type and the joined param.
        params.add(createParam("sign", sign(type, param)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/msg/setMsgsRead.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new MarkReadResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
