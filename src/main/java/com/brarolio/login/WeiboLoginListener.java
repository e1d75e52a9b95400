/*
 * Receives the Weibo authorization outcome and turns it into a TokenResult for the provider's
 * manager. On a valid session it also stores the token on the provider and through
 * WeiboTokenStore.
 */
package com.brarolio.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
  final WeiboProvider provider;
  final TokenResult result;

  WeiboLoginListener(WeiboProvider provider, TokenResult result) {
    this.provider = provider;
    this.result = result;
  }

  @Override
  public void onWeiboException(WeiboException e) {
	e.printStackTrace();
    result.setCodeAndMessage(AuthResult.ERROR, e.getMessage());
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onComplete(Bundle bundle) {
    // The token is set on the provider before it is validated; requestProfile reads it from there.
    provider.token = Oauth2AccessToken.parseAccessToken(bundle);

    if (provider.token.isSessionValid()) {
      result.setCode(AuthResult.SUCCESS);
      result.userId = provider.token.getUid();
      WeiboTokenStore.write(provider.context, provider.token);
    } else {
      String code = bundle.getString("code");
      // An invalid session reports the bundle's "code" value as the message, or an empty string
      // when it is absent.
      result.setCodeAndMessage(AuthResult.ERROR, code == null ? "" : code);
    }
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onCancel() {
    result.setCode(AuthResult.CANCELED);
    provider.manager.onTokenResult(result);
  }
}
