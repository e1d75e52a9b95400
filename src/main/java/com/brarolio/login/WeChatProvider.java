/*
 * WeChat login provider. startLogin only sends an auth request, and the outcome is picked up in
 * onResume from WeChatAuthHolder.lastResponse. A success code is exchanged for an access token
 * over HTTP, and WeChatTokenCallback stores the token and openid back on this provider.
 * requestProfile needs those stored values.
 */
package com.brarolio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarolio.wechat.WechatAccessTokenRequest;
import com.brarolio.wechat.WechatUserInfoRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatProvider extends LoginProvider {
  private IWXAPI wxApi;
  /**
   * Set by WeChatTokenCallback after a successful token exchange; requestProfile does not send a
   * request while it is null.
   */
  String accessToken;
  String openId;

  public WeChatProvider(Context context) {
    wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  @Override
  public void requestProfile(ProfileCallback callback) {
    ProfileResult result = new ProfileResult();
    // Without both a stored response and a token, the callback receives ERROR at once.
    if (WeChatAuthHolder.lastResponse != null && accessToken != null) {
      new WechatUserInfoRequest(openId, accessToken)
          .send(new WeChatUserInfoCallback(this, result, callback));
    } else {
      result.setCode(AuthResult.ERROR);
      callback.onProfileResult(result);
    }
  }

  @Override
  public void onCreate() {}

  @Override
  public boolean isInstalled(Activity activity) {
    return wxApi.isWXAppInstalled();
  }

  @Override
  protected void startLogin(Activity activity, Object credential) {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    wxApi.sendReq(req);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  protected Object loadSavedCredential() {
    // No credential is saved, so every login sends a new auth request.
    return null;
  }

  @Override
  public void logout() {}

  @Override
  public void onResume() {
    // Every resume with a manager set leads to a result, so a resume before any auth response
    // arrives also reports ERROR.
    if (manager != null) {
      TokenResult result = new TokenResult();
      if (WeChatAuthHolder.lastResponse == null) {
        result.setCode(AuthResult.ERROR);
        manager.onTokenResult(result);
      } else {
        // Code 0 goes on to the token exchange, -2 maps to CANCELED, and every other code, -4
        // included, maps to ERROR.
        switch (WeChatAuthHolder.lastResponse.errCode) {
          case -4:
            result.setCode(AuthResult.ERROR);
            manager.onTokenResult(result);
            break;
          case 0:
            fetchAccessToken(result, WeChatAuthHolder.lastResponse.code);
            break;
          case -2:
            result.setCode(AuthResult.CANCELED);
            manager.onTokenResult(result);
            break;
          default:
            result.setCode(AuthResult.ERROR);
            manager.onTokenResult(result);
            break;
        }
      }
    }
  }

  private void fetchAccessToken(TokenResult result, String code) {
    new WechatAccessTokenRequest(code).send(new WeChatTokenCallback(this, result));
  }

  @Override
  public void onDestroy() {}
}
