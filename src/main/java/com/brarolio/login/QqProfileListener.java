/*
 * Converts the QQ user-info response into a ProfileResult and delivers it to the callback on
 * error, completion and cancel alike.
 */
package com.brarolio.login;

import com.brarolio.login.LoginProvider.ProfileCallback;
import com.brarolio.login.UserProfile.Gender;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqProfileListener implements IUiListener {
  final QqProvider provider;
  final ProfileCallback callback;
  private ProfileResult profile;

  QqProfileListener(QqProvider provider, ProfileCallback callback) {
    this.provider = provider;
    this.callback = callback;
    // One result instance is reused for every callback this listener receives.
    profile = new ProfileResult();
  }

  @Override
  public void onError(UiError error) {
    profile.setCodeAndMessage(error.errorCode, error.errorMessage);
    callback.onProfileResult(profile);
  }

  @Override
  public void onComplete(Object response) {
    // The cast has no check, so the response must be a JSONObject.
    JSONObject obj = (JSONObject) response;
    profile.profile = new UserProfile();
    // Missing keys yield empty strings through optString, not nulls.
    profile.profile.avatarUrl = obj.optString("figureurl_qq_2");
    profile.profile.nickname = obj.optString("nickname");
    profile.profile.location = obj.optString("city");
    profile.profile.rawJson = obj.toString();

    String gender = obj.optString("gender");
    // Gender is matched exactly against the two Chinese literals; anything else becomes UNKNOWN.
    if (gender.equals("男")) {
      profile.profile.gender = Gender.MALE;
    } else if (gender.equals("女")) {
      profile.profile.gender = Gender.FEMALE;
    } else {
      profile.profile.gender = Gender.UNKNOWN;
    }

    profile.setCode(AuthResult.SUCCESS);
    callback.onProfileResult(profile);
  }

  @Override
  public void onCancel() {
    profile.setCode(AuthResult.CANCELED);
    callback.onProfileResult(profile);
  }
}
