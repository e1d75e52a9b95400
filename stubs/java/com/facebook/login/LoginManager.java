// Stand-in for the Facebook Android SDK's com.facebook.login.LoginManager (sign-in services are not
// rebuilt; see stubs/). Logging in answers, on the main thread, with the local test identity
// (TEST_USER_ID): a fresh access token valid for 60 days becomes the current token and goes to the
// registered callback.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

public class LoginManager {
    /** The Facebook user id of the local test identity that every login answers with. */
    public static final String TEST_USER_ID = "100000000000001";

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                TEST_USER_ID, new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken.setCurrentAccessToken(token);
                if (callback != null) {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
