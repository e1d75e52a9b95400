/*
 * Weibo login provider using SSO authorization. login first reads a stored token from
 * WeiboTokenStore: a still-valid token is reported as SUCCESS at once, and otherwise the SSO flow
 * starts, with WeiboLoginListener reporting through the same TokenResult. The token field, set on
 * either path, is what requestProfile sends to the user-show endpoint, so a profile request needs
 * a prior login. handleError is shared with WeiboProfileListener to turn an error JSON into a
 * result code.
 */
package com.brarolio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboProvider extends LoginProvider {
  private SsoHandler ssoHandler;
  /**
   * Set by startLogin from saved storage or by WeiboLoginListener after authorization; it is null
   * before either.
   */
  Oauth2AccessToken token;
  Context context;
  private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

  public WeiboProvider(Activity activity) {
    AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
        "http://sns.whalecloud.com/sina2/callback",
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,"
            + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write");
    ssoHandler = new SsoHandler(activity, authInfo);
    // The application context is kept for token storage and async requests, while the activity is
    // used only to build the SSO handler.
    context = activity.getApplicationContext();
  }

  @Override
  public void requestProfile(ProfileCallback callback) {
    WeiboParameters parameters = new WeiboParameters("YOUR_WEIBO_APP_KEY");
    parameters.put("uid", token.getUid());
    parameters.put("access_token", token.getToken());
    // The request runs asynchronously, and WeiboProfileListener receives either the body or the
    // exception.
    new AsyncWeiboRunner(context).requestAsync(USER_SHOW_URL, parameters, "GET",
        new WeiboProfileListener(this, callback));
  }

  @Override
  public void onCreate() {}

  @Override
  public void logout() {
    WeiboTokenStore.clear(context);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Authorization results reach the SSO handler only through this forwarding, so the host
    // activity has to call it.
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  @Override
  protected Object loadSavedCredential() {
    return WeiboTokenStore.read(context);
  }

  @Override
  protected void startLogin(Activity activity, Object credential) {
    TokenResult result = new TokenResult();
    if (credential != null) {
      token = (Oauth2AccessToken) credential;
      // An expired saved token falls through to a fresh authorization, which reuses the same
      // result object.
      if (token.isSessionValid()) {
        result.setCode(AuthResult.SUCCESS);
        result.userId = token.getUid();
        manager.onTokenResult(result);
        return;
      }
    }
    ssoHandler.authorize(new WeiboLoginListener(this, result));
  }

  void handleError(AuthResult result, String json) {
    if (TextUtils.isEmpty(json)) {
      result.setCode(AuthResult.ERROR);
    } else {
      try {
        JSONObject obj = new JSONObject(json);
        // For example, an error_code of "100" gives code 100 with the error text as the message. A
        // missing error_code cannot be parsed as an integer, so the NumberFormatException branch
        // sets PARSE_ERROR.
        result.setCodeAndMessage(Integer.parseInt(obj.optString("error_code")),
            obj.optString("error"));
      } catch (JSONException e) {
        e.printStackTrace();
        result.setCode(AuthResult.PARSE_ERROR);
      } catch (NumberFormatException e) {
        e.printStackTrace();
        result.setCode(AuthResult.PARSE_ERROR);
      }
    }
  }

  @Override
  public void onResume() {}

  @Override
  public void onDestroy() {}

  @Override
  public boolean isInstalled(Activity activity) {
    boolean installed = false;
    try {
      // A missing package throws NameNotFoundException, which leaves installed false.
      activity.getPackageManager().getApplicationInfo("com.sina.weibo", 0);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return installed;
  }

  protected static final String ACCESS_TOKEN_KEY = "access_token";
}
