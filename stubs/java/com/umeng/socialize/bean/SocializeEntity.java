// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeEntity (the Umeng SDK is not served
// by any registry): one share post, with its platform, text and image.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    public final String descriptor;
    public final SHARE_MEDIA platform;
    public final String shareContent;
    public final UMImage media;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, String shareContent, UMImage media) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.shareContent = shareContent;
        this.media = media;
    }
}
