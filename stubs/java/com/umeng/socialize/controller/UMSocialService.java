// Stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService (the Umeng SDK is not
// served by any registry). Share services are not rebuilt: a post is recorded (getSentPosts shows
// its platform, text and image) and reported to the listener as sent (status 200), on the main
// thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMSocialService {
    private static final List<SocializeEntity> SENT = Collections.synchronizedList(new ArrayList<SocializeEntity>());

    private final String descriptor;
    private String shareContent;
    private UMImage shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        this.shareMedia = media;
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity = new SocializeEntity(descriptor, platform, shareContent, shareMedia);
        if (listener != null) {
            listener.onStart();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SENT.add(entity);
                if (listener != null) {
                    listener.onComplete(platform, 200, entity);
                }
            }
        });
    }

    /** The posts sent so far in this process, oldest first. */
    public static List<SocializeEntity> getSentPosts() {
        synchronized (SENT) {
            return new ArrayList<SocializeEntity>(SENT);
        }
    }
}
