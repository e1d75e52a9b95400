/*
 * Base for the app's signed requests: fillParams adds the client fields that every call shares,
 * and subclasses call it first, then append their own values and a "sign" pair from getSignature.
 * The signature is a SHA-1 of the chosen values, sorted and joined, with the secret from
 * ParamsCache appended.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpRequest;
import com.brarolio.colorfill.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class HttpCommonRequest extends HttpRequest {

    @SuppressWarnings("deprecation")
    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        // uid is left out entirely while ParamsCache has none, unlike the fields below, which are
        // always added.
        if (ParamsCache.getUid() != null) {
            pairs.add(getPair("uid", ParamsCache.getUid()));
        }
        pairs.add(getPair("ver", ParamsCache.getVersionCode()));
        pairs.add(getPair("vn", ParamsCache.getVersionName()));
        pairs.add(getPair("ct", ParamsCache.getClientType()));
        pairs.add(getPair("net", ParamsCache.getNetworkState()));
        pairs.add(getPair("rs", ParamsCache.getResolution()));
        pairs.add(getPair("cn", ParamsCache.getChannel()));
        pairs.add(getPair("dm", ParamsCache.getModel()));
        pairs.add(getPair("ov", ParamsCache.getSysVersion()));
        pairs.add(getPair("aal", ParamsCache.getApiLevel()));
        pairs.add(getPair("guid", ParamsCache.getGuid()));
        // lang is sent only when a language is known; addIfExsit skips a null instead of writing
        // "null".
        addIfExsit(pairs, "lang", CommonUtils.getLanguage());
    }
    
    protected NameValuePair getPair(String key, int value) {
        return new BasicNameValuePair(key, String.valueOf(value));
    }
    
    protected NameValuePair getPair(String key, String value) {
        // A null value is still sent, as the text "null", so the key is always present.
        String useVal = value == null ? "null" : value;
        return new BasicNameValuePair(key, useVal);
    }

    protected void addIfExsit(List<NameValuePair> pairs, String key, Object value) {
        if (value != null) {
            pairs.add(new BasicNameValuePair(key, value.toString()));
        }
    }

    /**
     * @param params values to sign; they are sorted before signing
     */
    protected String getSignature(String... params) {
        List<String> paramList = new ArrayList<String>();
        for (String p : params) {
            paramList.add(p);
        }
        return getSignature(paramList);
    }
    
    /**
     * @param params values to sign; null values are dropped, the rest sorted in place in ascending
     *               order
     */
    protected String getSignature(List<String> params) {
        // A null value (the uid while nobody is signed in) adds nothing to the signed text.
        params.removeAll(Collections.singleton(null));
        // Sorting makes the hash independent of argument order: ("b", "a") and ("a", "b") both
        // hash "ab" plus the secret. Comparison is by character, so "20" sorts before "3".
        Collections.sort(params);
        String total = "";
        int i = 0;
        for (i = 0; i < params.size(); i++) {
            total += params.get(i);
        }
        return CommonUtils.SHA1(total + ParamsCache.getSecret());
    }
}
