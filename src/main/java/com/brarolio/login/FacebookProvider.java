/*
 * Facebook login provider. The constructor initializes the SDK, registers a login callback and
 * creates a token tracker, so all SDK setup is done before any other method runs. startLogin
 * reuses a current unexpired access token directly, or otherwise starts the SDK login flow, whose
 * outcome returns through onActivityResult and the registered FacebookLoginCallback. Profile
 * requests run asynchronously and report to the callback they are given.
 */
package com.brarolio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FacebookProvider extends LoginProvider {

  /**
   * Receives activity results forwarded by onActivityResult and dispatches them to the registered
   * login callback.
   */
  private CallbackManager callbackManager;
  private FacebookTokenTracker tokenTracker;

  public FacebookProvider(Context context) {
    this.initSdk(context);
  }

  @Override
  public void requestProfile(ProfileCallback callback) {
    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
        new FacebookProfileCallback(this, callback));
    Bundle parameters = new Bundle();
    // Field list sent with the me request; the profile callback reads only id, name and gender
    // from the reply.
    parameters.putString("fields", "id, name, age_range, link, gender, locale, "
        + "picture.type(square), email, first_name, middle_name, last_name");
    request.setParameters(parameters);
    request.executeAsync();
  }

  @Override
  public void onCreate() {

  }

  @Override
  public boolean isInstalled(Activity activity) {
    boolean installed = false;
    try {
      // Throws NameNotFoundException when the package is absent, which leaves installed false.
      activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return installed;
  }

  @Override
  public void logout() {
    LoginManager.getInstance().logOut();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onResume() {

  }

  @Override
  protected Object loadSavedCredential() {
    // No credential is stored here; startLogin relies on the SDK's current access token instead.
    return null;
  }

  @Override
  protected void startLogin(Activity activity, Object credential) {
    // Tracking starts on every login attempt and stops only in onDestroy.
    tokenTracker.startTracking();
    AccessToken token = AccessToken.getCurrentAccessToken();
    // A current, unexpired token short-circuits the flow: the manager receives SUCCESS
    // synchronously, without any login screen.
    if (token == null || token.isExpired()) {
      LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    } else {
      TokenResult result = new TokenResult();
      result.setCode(AuthResult.SUCCESS);
      result.userId = token.getUserId();
      manager.onTokenResult(result);
    }
  }

  private void initSdk(Context context) {
    FacebookSdk.sdkInitialize(context.getApplicationContext());
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    tokenTracker = new FacebookTokenTracker(this);
  }

  @Override
  public void onDestroy() {
    tokenTracker.stopTracking();
  }
}
