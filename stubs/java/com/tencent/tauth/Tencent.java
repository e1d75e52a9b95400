// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent (the QQ SDK is not served by any
// registry). Sign-in services are not rebuilt: login answers, on the main thread, with a local
// test identity (TEST_OPEN_ID) and a fresh access token, as the QQ app would after the user agrees.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** The openid of the local test identity that every login answers with. */
    public static final String TEST_OPEN_ID = "QQTESTOPENID0000000000000000001";
    static final String EXPIRES_IN = "7776000";

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /**
     * Always true here; the QQ SDK checks for the installed QQ app.
     */
    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    /**
     * Opens no QQ app in this stub, unlike the SDK; the session is set before the listener hears.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", TEST_OPEN_ID);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setAccessToken(response.optString("access_token"), EXPIRES_IN);
        setOpenId(TEST_OPEN_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** The stand-in's login answers its listener directly, so no result comes back in an intent. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
