/*
 * Reports the share dialog's outcome twice: to the post listener held by the platform, and to the
 * controller's registered post listeners, each time with the last share entity. Success maps to
 * 200, cancellation to 40000 and any error to 40002.
 */
package com.umeng.socialize.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCallback implements FacebookCallback<Sharer.Result> {
	final FacebookPlatform platform;
	ShareCallback(FacebookPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onSuccess(Sharer.Result result) {
		platform.postListener.onComplete(SHARE_MEDIA.FACEBOOK, 200,
                platform.shareParams);
		platform.controller.notifyComplete(SocializeListeners.SnsPostListener.class,
				SHARE_MEDIA.FACEBOOK,
				200,
                platform.shareParams);
	}

	@Override
	public void onCancel() {
        platform.postListener.onComplete(SHARE_MEDIA.FACEBOOK, 40000,
                platform.shareParams);
        platform.controller.notifyComplete(SocializeListeners.SnsPostListener.class,
                SHARE_MEDIA.FACEBOOK,
                40000,
                platform.shareParams);
	}

	@Override
	public void onError(FacebookException error) {
		// A null error is accepted here: only the stack-trace print is skipped, and 40002 is still
		// reported to both receivers.
		if(error != null){
			error.printStackTrace();
		}
		
		platform.postListener.onComplete(SHARE_MEDIA.FACEBOOK,
                40002, platform.shareParams);
		platform.controller.notifyComplete(
				SocializeListeners.SnsPostListener.class,
				SHARE_MEDIA.FACEBOOK,
				40002,
                platform.shareParams);
	}
}
