/*
 * Access token tracker bound to a provider; token changes are received but ignored, since the
 * change callback is empty.
 */
package com.brarolio.login;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class FacebookTokenTracker extends AccessTokenTracker {
  final FacebookProvider provider;

  FacebookTokenTracker(FacebookProvider provider) {
    this.provider = provider;
  }

  @Override
  protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
      AccessToken currentAccessToken) {
  }
}
