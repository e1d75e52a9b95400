/*
 * Runs share preparation as an asynchronous task. doInBackground builds the platform's
 * shareContent. onPostExecute then opens a ShareDialog for it, registering ShareCallback first so
 * the dialog's result reaches the listeners.
 */
package com.umeng.socialize.facebook;

import com.facebook.share.widget.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocialAsyncTask;
import com.umeng.socialize.utils.SocialLog;

class ShareTask extends SocialAsyncTask {

	final FacebookPlatform platform;
	
	ShareTask(FacebookPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		// The background step always returns null, so this cast cannot fail.
		Void result = (Void) obj;
		performShare(result);
	}

	@Override
	protected Object doInBackground() {
		return prepareContent();
	}

	protected Void prepareContent() {
		platform.prepareShareContent();
		return null;
	}
	
	protected void performShare(Void result) {
		if (platform.shareContent == null) {
			SocialLog.error("",
					"### share content error ,  please check log...");
		}
		// The dialog opens only when the content is non-null and the dialog reports it can show
		// that content type. It is hosted by the fragment when one was given.
		if (platform.shareContent != null && ShareDialog.canShow(platform.shareContent.getClass())) {
            if (platform.fragment != null) {
                platform.shareDialog = new ShareDialog(platform.fragment);
            } else {
                platform.shareDialog = new ShareDialog(platform.activity);
            }
			
			platform.registerShareCallback(platform.shareDialog);
			platform.shareDialog.show(platform.shareContent);
		} else {
			// On this path only the post listener hears 40002. The controller is not notified, and
			// no dialog callback will follow.
			platform.postListener.onComplete(SHARE_MEDIA.FACEBOOK,
					40002, platform.shareParams);
			SocialLog.warn("",
					"###分享失败，具体参考Log跟线上文档FB支持的分享类型...");
		}
	}
}
