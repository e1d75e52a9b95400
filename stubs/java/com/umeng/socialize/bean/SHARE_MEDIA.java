// Stand-in for Umeng social's com.umeng.socialize.bean.SHARE_MEDIA (the Umeng SDK is not served by
// any registry): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, FACEBOOK, INSTAGRAM
}
