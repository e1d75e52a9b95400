// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.RequestListener (the Weibo SDK is not
// served by any registry).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
