/*
 * QQ login provider built on the Tencent SDK. A login first loads the JSON saved under "open_qq"
 * by QqLoginListener. If that JSON holds a non-empty token, expiry and openid, they are set on the
 * SDK client before login is called. logout removes only that saved JSON, and profile requests
 * need a valid SDK session.
 */
package com.brarolio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarolio.colorfill.data.AppPrefs;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class QqProvider extends LoginProvider {
  private Tencent tencent;
  Context context;
  /**
   * A single listener is shared by login and onActivityResult, so results delivered either way
   * reach the manager through the same path.
   */
  private IUiListener uiListener = new QqLoginListener(this);

  public QqProvider(Context context) {
    this.context = context.getApplicationContext();
    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
  }

  @Override
  protected void startLogin(Activity activity, Object credential) {
    if (credential != null) {
      JSONObject openid_qq = (JSONObject) credential;
      try {
        String accessToken = openid_qq.getString("access_token");
        String expires = openid_qq.getString("expires_in");
        String openId = openid_qq.getString("openid");
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
            && !TextUtils.isEmpty(openId)) {
          // The values are applied only when all three are non-empty; otherwise, or when a key is
          // missing, login goes ahead with nothing restored.
          tencent.setAccessToken(accessToken, expires);
          tencent.setOpenId(openId);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Login is requested in every case, with or without a restored session.
    tencent.login(activity, "all", uiListener);
  }

  @Override
  public void onCreate() {}

  @Override
  public void logout() {
    // Only the saved JSON is removed; the Tencent client's in-memory session is not touched.
    AppPrefs.removeWithoutCommit(context, "open_qq");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only this request and result code pair is handed to the SDK; other activity results are
    // ignored.
    if (requestCode == 10100) {
      if (resultCode == 10101) {
        Tencent.handleResultData(data, uiListener);
      }
    }
  }

  @Override
  public void requestProfile(ProfileCallback profileCallback) {

    // Without a valid session nothing is requested and the callback is not called.
    if (tencent != null && tencent.isSessionValid()) {
      QqProfileListener listener = new QqProfileListener(this, profileCallback);
      UserInfo info = new UserInfo(context, tencent.getQQToken());
      info.getUserInfo(listener);
    }
  }

  @Override
  protected Object loadSavedCredential() {
    return AppPrefs.getJson(context, "open_qq");
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public boolean isInstalled(Activity activity) {
    return tencent.isSupportSSOLogin(activity);
  }
}
