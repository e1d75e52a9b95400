/*
 * Handles the access-token HTTP response. On STATUS_OK it stores openid and token on the provider
 * and reports SUCCESS; otherwise it reports the response's status and message as the code and
 * message.
 */
package com.brarolio.login;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.wechat.WechatAccessTokenResponse;

class WeChatTokenCallback implements HttpRequest.RequestCallback {
  final WeChatProvider provider;
  final TokenResult result;

  WeChatTokenCallback(WeChatProvider provider, TokenResult result) {
    this.provider = provider;
    this.result = result;
  }

  @Override
  public void onResponse(HttpResponse response) {
    // The cast requires the response to be a WechatAccessTokenResponse.
    WechatAccessTokenResponse tokenResponse = (WechatAccessTokenResponse) response;
    if (tokenResponse.status == HttpResponse.STATUS_OK) {
      result.setCode(AuthResult.SUCCESS);
      result.userId = tokenResponse.openId;
      // These are the fields WeChatProvider.requestProfile later checks and sends.
      provider.openId = tokenResponse.openId;
      provider.accessToken = tokenResponse.accessToken;
      provider.manager.onTokenResult(result);
    } else {
      result.setCodeAndMessage(tokenResponse.status, tokenResponse.message);
      provider.manager.onTokenResult(result);
    }
  }
}
