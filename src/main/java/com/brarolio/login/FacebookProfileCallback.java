/*
 * Converts the Graph "me" response into a ProfileResult and calls the callback exactly once,
 * whether the request succeeded or failed.
 */
package com.brarolio.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.brarolio.login.LoginProvider.ProfileCallback;
import com.brarolio.login.UserProfile.Gender;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
  final FacebookProvider provider;
  final ProfileCallback callback;

  FacebookProfileCallback(FacebookProvider provider, ProfileCallback callback) {
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
    ProfileResult result = new ProfileResult();
    // Profile fields are read only when the response carries no error; otherwise the error message
    // is reported with code ERROR.
    if (graphResponse.getError() == null) {
      UserProfile profile = new UserProfile();
      profile.rawJson = jsonObject.toString();
      profile.nickname = jsonObject.optString("name");
      // The avatar URL is built from the user id rather than taken from the picture field in the
      // response.
      profile.avatarUrl = "https://graph.facebook.com/"
          + jsonObject.optString("id") + "/picture?type=large";
      // Gender matching ignores case; a missing or other value becomes UNKNOWN.
      String gender = jsonObject.optString("gender");
      if ("male".equalsIgnoreCase(gender)) {
        profile.gender = Gender.MALE;
      } else if ("female".equalsIgnoreCase(gender)) {
        profile.gender = Gender.FEMALE;
      } else {
        profile.gender = Gender.UNKNOWN;
      }

      result.setCode(AuthResult.SUCCESS);
      result.profile = profile;
    } else {
      result.setCodeAndMessage(AuthResult.ERROR, graphResponse.getError().getErrorMessage());
    }
    callback.onProfileResult(result);
  }
}
