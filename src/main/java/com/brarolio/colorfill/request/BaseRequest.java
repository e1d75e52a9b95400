/*
 * Base for app API requests: addParams attaches the device and app parameters that every request
 * shares, and sign builds the sign parameter that subclasses append after their own fields.
 */
package com.brarolio.colorfill.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.utils.MiscUtils;

public abstract class BaseRequest extends HttpRequest {

    public HttpUriRequest getHttpRequest() {
        return request;
    }

    /**
     * uid is left out entirely when there is no user id. The other shared values go through
     * createParam, so a null becomes the text "null". lang is sent only when it is non-null.
     */
    @Override
    protected void addParams(List<NameValuePair> params) {

        if (AppInfo.getUserId() != null) {
            params.add(createParam("uid", AppInfo.getUserId()));
        }
        params.add(createParam("ver", AppInfo.getVersionCode()));
        params.add(createParam("vn", AppInfo.getVersionName()));
        params.add(createParam("ct", AppInfo.getPlatformId()));
        params.add(createParam("net", AppInfo.getNetworkState()));
        params.add(createParam("rs", AppInfo.getResolution()));
        params.add(createParam("cn", AppInfo.getChannel()));
        params.add(createParam("dm", AppInfo.getDeviceModel()));
        params.add(createParam("ov", AppInfo.getOsVersion()));
        params.add(createParam("aal", AppInfo.getSdkVersion()));
        params.add(createParam("guid", AppInfo.getDeviceId()));
        addOptionalParam(params, "lang", MiscUtils.getLocaleString());
    }

    protected NameValuePair createIntParam(String name, int value) {
        return new BasicNameValuePair(name, "" + value);
    }

    protected NameValuePair createParam(String name, String value) {
        if (value == null) {
            value = "null";
        }
        return new BasicNameValuePair(name, value);
    }

    protected void addOptionalParam(List<NameValuePair> params, String name, Object value) {
        if (value != null) {
            params.add(new BasicNameValuePair(name, value.toString()));
        }
    }

    protected String sign(String... params) {
        List<String> list = new ArrayList<String>();
        for (String param : params) {
            list.add(param);
        }
        return signParams(list);
    }

    /**
     * Sorts the values so that argument order does not change the result, joins them with no
     * separator, appends the app secret and returns the SHA-1 of that text. For example, sign("b",
     * "a") hashes "ab" followed by the secret. The list passed in is sorted in place.
     */
    protected String signParams(List<String> params) {
        Collections.sort(params);
        String output = "";
        for (int i = 0; i < params.size(); i++) {
            String param = params.get(i);
            output += param;
        }
        output += AppInfo.getAppSecret();
        return MiscUtils.sha1(output);
    }
}
