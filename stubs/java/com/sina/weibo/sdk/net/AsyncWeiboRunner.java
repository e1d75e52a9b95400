// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.net.AsyncWeiboRunner (the Weibo SDK is not
// served by any registry). The Weibo open API is a sign-in service and is not rebuilt: users/show
// answers with the profile of the stand-in's local test identity (SsoHandler.TEST_UID) when a token
// is given; any other call, or another uid, answers with a Weibo error JSON.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    /**
     * Sends no HTTP request and ignores httpMethod in this stub, unlike the SDK, which calls the
     * URL.
     */
    public void requestAsync(String url, WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        final String answer;
        final boolean ok;
        try {
            if (url.endsWith("/users/show.json") && SsoHandler.TEST_UID.equals(params.get("uid"))
                    && !TextUtils.isEmpty(params.get("access_token"))) {
                ok = true;
                answer = new JSONObject().put("id", Long.parseLong(SsoHandler.TEST_UID))
                        .put("idstr", SsoHandler.TEST_UID).put("screen_name", "Weibo Tester")
                        .put("gender", "f").put("location", "").put("avatar_large", "")
                        .put("avatar_hd", "").toString();
            } else {
                ok = false;
                answer = new JSONObject().put("error", "not supported by the stand-in")
                        .put("error_code", "21301").put("request", url).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onComplete(answer);
                } else {
                    listener.onWeiboException(new WeiboException(answer));
                }
            }
        });
    }
}
