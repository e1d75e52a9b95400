/*
 * Turns Facebook login outcomes into calls on the framework's auth listener. Success becomes a
 * bundle holding the uid, the token and the remaining lifetime. Cancel and error are logged and
 * forwarded, with errors wrapped in a SocializeException that keeps the same message.
 */
package com.umeng.socialize.facebook;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.SocialLog;

class LoginCallback implements FacebookCallback<LoginResult> {
	
	final FacebookPlatform platform;
	
	LoginCallback(FacebookPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		// authListener is set by authorize before login starts, so this callback relies on it
		// being non-null.
		Bundle b = platform.buildLoginBundle(loginResult);
		platform.authListener.onComplete(b, SHARE_MEDIA.FACEBOOK);
	}

	@Override
	public void onCancel() {
		SocialLog.error("", "### 取消FB授权");
        platform.authListener.onCancel(SHARE_MEDIA.FACEBOOK);
	}

	@Override
	public void onError(FacebookException error) {
		SocialLog.error(
				"",
				"授权FB出错，错误信息 : " + error.getMessage());
		platform.authListener.onError(new SocializeException(error.getMessage()), SHARE_MEDIA.FACEBOOK);
	}

}
