/*
 * Sends a click on the Facebook entry into the owning platform's share flow, using the platform
 * descriptor that the platform created for itself.
 */
package com.umeng.socialize.facebook;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class FacebookClickListener implements SocializeListeners.OnSnsPlatformClickListener {
	
	final FacebookPlatform platform;
	
	FacebookClickListener(FacebookPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onClick(Context context, SocializeEntity shareContent,
                    SocializeListeners.SnsPostListener listener) {
		platform.handleShare(platform.customPlatform, shareContent, listener);
	}
}
