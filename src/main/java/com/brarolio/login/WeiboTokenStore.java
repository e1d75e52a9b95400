package com.brarolio.login;

import android.content.Context;

import com.brarolio.colorfill.data.AppPrefs;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Weibo token as JSON under the "open_weibo" preference key, as QqProvider keeps its
 * credential under "open_qq".
 */
class WeiboTokenStore {
  private static final String UID_KEY = "uid";
  private static final String EXPIRES_KEY = "expires_time";

  /**
   * Null when no token was written, or after clear.
   */
  static Oauth2AccessToken read(Context context) {
    JSONObject json = AppPrefs.getJson(context, AppPrefs.KEY_OPEN_WEIBO);
    if (json == null) {
      return null;
    }
    Oauth2AccessToken token = new Oauth2AccessToken();
    // Missing fields read as "" or 0, so a stored object without them still yields a token, with
    // expiry 0.
    token.setUid(json.optString(UID_KEY));
    token.setToken(json.optString(WeiboProvider.ACCESS_TOKEN_KEY));
    token.setExpiresTime(json.optLong(EXPIRES_KEY));
    return token;
  }

  static void write(Context context, Oauth2AccessToken token) {
    JSONObject json = new JSONObject();
    try {
      json.put(UID_KEY, token.getUid());
      json.put(WeiboProvider.ACCESS_TOKEN_KEY, token.getToken());
      json.put(EXPIRES_KEY, token.getExpiresTime());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Each write replaces the whole stored object.
    AppPrefs.putJson(context, AppPrefs.KEY_OPEN_WEIBO, json);
  }

  static void clear(Context context) {
    // After this, read returns null until the next write.
    AppPrefs.remove(context, AppPrefs.KEY_OPEN_WEIBO);
  }
}
