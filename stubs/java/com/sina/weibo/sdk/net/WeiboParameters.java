// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.WeiboParameters (the Weibo SDK is not
// served by any registry): the parameters of a Weibo open API call.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * The app key is dropped here; the Weibo SDK keeps it.
     */
    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
