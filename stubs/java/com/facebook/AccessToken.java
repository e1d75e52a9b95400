// Stand-in for the Facebook Android SDK's com.facebook.AccessToken (sign-in services are not
// rebuilt; see stubs/). The current token is kept in SharedPreferences, and trackers are told
// when it changes.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Holds one current token in a static field, writes it to private SharedPreferences and tells
 * trackers on each set. Unlike the Facebook SDK's token, it carries only a token string, a user id
 * and an expiry date.
 */
public final class AccessToken {
    private static final String PREFS = "facebook_standin";
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        Context context = FacebookSdk.getApplicationContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (accessToken == null) {
                editor.clear();
            } else {
                editor.putString("token", accessToken.token).putString("user_id", accessToken.userId)
                        .putLong("expires", accessToken.expires.getTime());
            }
            editor.apply();
        }
        AccessTokenTracker.notifyChanged(old, accessToken);
    }

    static void loadCurrent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        current = token == null ? null
                : new AccessToken(token, prefs.getString("user_id", null), new Date(prefs.getLong("expires", 0)));
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
