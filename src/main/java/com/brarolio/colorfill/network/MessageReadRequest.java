/*
 * Marks messages read, either the listed ids or a whole category, sending a type ("1" for ids, "2"
 * for a category) and a matching param, both signed together.
 */
package com.brarolio.colorfill.network;

import android.text.TextUtils;

import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.data.MessageInfo;

import java.util.List;

import org.apache.http.NameValuePair;

public class MessageReadRequest extends HttpCommonRequest {

    private String[] mMids;
    private String mMcid;
    private boolean mEntireCategory;

    /**
     * Passing no ids sends an empty param; passing a null array makes fillParams throw
     * NullPointerException.
     */
    public MessageReadRequest(String... mids) {
        mEntireCategory = false;
        mMids = mids;
    }

    /**
     * The category codes match the per-category keys in MessageCountResponse; any other type
     * leaves mMcid null, which is sent as "null" and dropped from the signature.
     */
    public MessageReadRequest(MessageInfo.Type type) {
        mEntireCategory = true;
        if (type == MessageInfo.Type.LIKE) {
            mMcid = "1";
        }
        else if (type == MessageInfo.Type.SYSTEM) {
            mMcid = "2";
        }
        else if (type == MessageInfo.Type.COMMENT) {
            mMcid = "3";
        }
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        String type = mEntireCategory ? "2" : "1";
        pairs.add(getPair("type", type));
        String param = "";
        if (mEntireCategory) {
            param = mMcid;
        }
        else {
            // Ids are joined with commas: ("7", "9", "12") gives "7,9,12".
            for (String p : mMids) {
                if (TextUtils.isEmpty(param)) {
                    param = p;
                }
                else {
                    param += "," + p;
                }
            }
        }
        pairs.add(getPair("param", param));
        pairs.add(getPair("sign", getSignature(type, param)));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/msg/setMsgsRead.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new MessageReadResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }
}
