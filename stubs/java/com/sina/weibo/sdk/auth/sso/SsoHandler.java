// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (the Weibo SDK is not
// served by any registry). Sign-in services are not rebuilt: authorize answers, on the main
// thread, with the local test identity (TEST_UID) and a fresh access token valid for 30 days.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** The Weibo uid of the local test identity that every sign-in answers with. */
    public static final String TEST_UID = "5000000001";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Opens no Weibo app or web page in this stub, unlike the SDK; the listener always completes.
     */
    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", TEST_UID);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(30L * 24 * 3600));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** authorize answers its listener directly, so no result comes back through the activity. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
