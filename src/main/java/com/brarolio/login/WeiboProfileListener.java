/*
 * Turns the Weibo user-show response into a ProfileResult and calls the callback once per outcome.
 * Request exceptions are parsed by WeiboProvider.handleError. An empty body becomes ERROR, and
 * unparseable JSON becomes PARSE_ERROR.
 */
package com.brarolio.login;

import android.text.TextUtils;

import com.brarolio.login.LoginProvider.ProfileCallback;
import com.brarolio.login.UserProfile.Gender;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboProfileListener implements RequestListener {
  final WeiboProvider provider;
  final ProfileCallback callback;
  ProfileResult profile;

  WeiboProfileListener(WeiboProvider provider, ProfileCallback callback) {
    this.provider = provider;
    this.callback = callback;
    profile = new ProfileResult();
  }

  @Override
  public void onWeiboException(WeiboException e) {
    provider.handleError(profile, e.getMessage());
    callback.onProfileResult(profile);
  }

  @Override
  public void onComplete(String response) {
    // On success the code is never set, so it stays at the int default 0, which equals SUCCESS,
    // and the message stays null.
    if (TextUtils.isEmpty(response)) {
      profile.setCode(AuthResult.ERROR);
    } else {
      try {
        JSONObject obj = new JSONObject(response);
        profile.profile = new UserProfile();
        profile.profile.nickname = obj.optString("screen_name");
        profile.profile.rawJson = obj.toString();
        String gender = obj.optString("gender");
        // Gender uses the single letters f and m; any other value, including a missing one,
        // becomes UNKNOWN.
        if (gender.equals("f")) {
          profile.profile.gender = Gender.FEMALE;
        } else if (gender.equals("m")) {
          profile.profile.gender = Gender.MALE;
        } else {
          profile.profile.gender = Gender.UNKNOWN;
        }
        profile.profile.avatarUrl = obj.optString("avatar_large");
        profile.profile.location = obj.optString("location");
        profile.profile.avatarHdUrl = obj.optString("avatar_hd");
      } catch (JSONException e) {
        e.printStackTrace();
        // Only the JSONObject constructor can throw here, and it runs before profile.profile is
        // assigned, so the profile stays null on PARSE_ERROR.
        profile.setCode(AuthResult.PARSE_ERROR);
      }
    }
    callback.onProfileResult(profile);
  }
}
