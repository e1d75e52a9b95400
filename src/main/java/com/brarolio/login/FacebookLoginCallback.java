/*
 * Receives the Facebook login outcome and turns each of success, error and cancel into a
 * TokenResult handed to the provider's manager.
 */
package com.brarolio.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
  final FacebookProvider provider;
  private TokenResult result;

  FacebookLoginCallback(FacebookProvider provider) {
    this.provider = provider;
    // One result object is reused for every callback this instance receives.
    result = new TokenResult();
  }

  @Override
  public void onSuccess(LoginResult loginResult) {
    result.setCode(AuthResult.SUCCESS);
    // Only the user id is copied from the access token; the token itself is not stored here.
    result.userId = loginResult.getAccessToken().getUserId();
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onError(FacebookException error) {
    result.setCodeAndMessage(AuthResult.ERROR, error.getMessage());
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onCancel() {
    result.setCode(AuthResult.CANCELED);
    provider.manager.onTokenResult(result);
  }
}
