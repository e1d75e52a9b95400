/*
 * Handles the user-info HTTP response and calls the profile callback exactly once, with the
 * response's ready-made profile on STATUS_OK, or with its status and message otherwise.
 */
package com.brarolio.login;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.login.LoginProvider.ProfileCallback;
import com.brarolio.wechat.WechatUserInfoResponse;

class WeChatUserInfoCallback implements HttpRequest.RequestCallback {
  final WeChatProvider provider;
  /**
   * Result object created by WeChatProvider.requestProfile and filled in here.
   */
  final ProfileResult profile;
  final ProfileCallback callback;

  WeChatUserInfoCallback(WeChatProvider provider, ProfileResult profile,
      ProfileCallback callback) {
    this.provider = provider;
    this.profile = profile;
    this.callback = callback;
  }

  @Override
  public void onResponse(HttpResponse response) {
    WechatUserInfoResponse infoResponse = (WechatUserInfoResponse) response;
    if (infoResponse.status == HttpResponse.STATUS_OK) {
      profile.setCode(AuthResult.SUCCESS);
      profile.profile = infoResponse.userInfo;
    } else {
      // The response status replaces the code, so codes other than OK are values from the
      // response, not the AuthResult constants.
      profile.setCodeAndMessage(infoResponse.status, infoResponse.message);
    }
    callback.onProfileResult(profile);
  }
}
