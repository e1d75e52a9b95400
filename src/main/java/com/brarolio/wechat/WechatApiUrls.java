package com.brarolio.wechat;

import com.brarolio.colorfill.request.ApiUrls;

/**
 * Endpoint addresses for the OAuth token and user-info calls, all built on one base host.
 */
public class WechatApiUrls {
    private static final String BASE_URL = "https://api.weixin.qq.com";

    public static final String ACCESS_TOKEN_URL = BASE_URL + "/sns/oauth2/access_token";

    public static final String REFRESH_TOKEN_URL = BASE_URL + "/sns/oauth2/refresh_token";

    public static final String USER_INFO_URL = BASE_URL + "/sns/userinfo";

    /**
     * One of the addresses above, on the app's server_host setting when that is set.
     */
    static String resolve(String url) {
        String host = ApiUrls.getServerHost();
        return host == null ? url : host + url.substring(BASE_URL.length());
    }
}
