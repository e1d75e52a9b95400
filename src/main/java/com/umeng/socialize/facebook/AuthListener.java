/*
 * Turns an authorization result into a user-profile result. A successful login forwards the
 * current Facebook profile as a map. An error, a cancel, or a login bundle without a uid each
 * report code -100 with null data to the wrapped data listener.
 */
package com.umeng.socialize.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Profile;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.SocialLog;

class AuthListener implements SocializeListeners.UMAuthListener {
	
	final FacebookPlatform platform;
	private final SocializeListeners.UMDataListener listener;

	AuthListener(FacebookPlatform platform, SocializeListeners.UMDataListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA share_media) {
		SocialLog.error("",
				"###oauth failed , message :" + e.getMessage());
		e.printStackTrace();
		listener.onComplete(-100, null);
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA media) {
		// Two things are required: a non-empty "uid" in the login bundle and a cached Facebook
		// profile. An empty bundle, which is what login builds when there is no access token,
		// falls through to the failure branch.
		if(!TextUtils.isEmpty(bundle.getString("uid")) && Profile.getCurrentProfile() != null){
			platform.sendProfile(Profile.getCurrentProfile(), listener);
		} else {
			SocialLog.error("", "###oauth failed...");
			listener.onComplete(-100 , null);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		SocialLog.error("", "###oauth canceled...");
		listener.onComplete(-100, null);
	}

	/**
	 * Nothing is reported at start; the data listener only hears the final outcome.
	 */
	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

}
