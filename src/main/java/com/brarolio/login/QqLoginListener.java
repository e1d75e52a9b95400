/*
 * Turns QQ login callbacks into a TokenResult for the provider's manager. On a usable response it
 * also saves the response JSON under the "open_qq" preference key, which QqProvider later loads as
 * its saved credential.
 */
package com.brarolio.login;

import com.brarolio.colorfill.data.AppPrefs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
  final QqProvider provider;
  private TokenResult result;

  QqLoginListener(QqProvider provider) {
    this.provider = provider;
    result = new TokenResult();
  }

  @Override
  public void onError(UiError error) {
    // The SDK's own error code and message pass through unchanged, so the codes here are not the
    // AuthResult constants.
    result.setCodeAndMessage(error.errorCode, error.errorMessage);
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onComplete(Object response) {
    // A null or empty response counts as ERROR, and nothing is saved.
    if (response == null) {
      result.setCode(AuthResult.ERROR);
    } else {
      JSONObject obj = (JSONObject) response;
      if (obj.length() == 0) {
        result.setCode(AuthResult.ERROR);
      } else {
        try {
          // SUCCESS is set before openid is read; a missing openid jumps to the catch block, which
          // overwrites the code with PARSE_ERROR and skips saving.
          result.setCode(AuthResult.SUCCESS);
          result.userId = obj.getString("openid");
          AppPrefs.putJson(provider.context, "open_qq", obj);
        } catch (JSONException e) {
          result.setCode(AuthResult.PARSE_ERROR);
          e.printStackTrace();
        }
      }
    }
    provider.manager.onTokenResult(result);
  }

  @Override
  public void onCancel() {
    result.setCode(AuthResult.CANCELED);
    provider.manager.onTokenResult(result);
  }
}
