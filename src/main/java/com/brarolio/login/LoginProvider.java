/*
 * Base class for social login providers. login is final and fixes the order: it loads any saved
 * credential, then passes it, possibly null, to startLogin. Subclasses report login outcomes
 * through manager, which stays null until setManager runs, so setManager has to be called before
 * login.
 */
package com.brarolio.login;

import android.app.Activity;
import android.content.Intent;

public abstract class LoginProvider {
  protected TokenCallback manager;

  public final void setManager(TokenCallback manager) {
    this.manager = manager;
  }

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public final void login(Activity activity) {
    startLogin(activity, loadSavedCredential());
  }

  public abstract void onResume();

  protected abstract Object loadSavedCredential();

  protected abstract void startLogin(Activity activity, Object credential);

  public abstract void requestProfile(ProfileCallback callback);

  public abstract boolean isInstalled(Activity activity);

  public abstract void logout();

  public abstract void onCreate();

  public abstract void onDestroy();

  public interface TokenCallback {
    void onTokenResult(TokenResult result);
  }

  public interface ProfileCallback {
    void onProfileResult(ProfileResult result);
  }

  public interface LoginListener {
  }
}
