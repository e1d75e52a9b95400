// Stand-in for the Facebook Android SDK's com.facebook.FacebookSdk (sign-in services are not
// rebuilt; see stubs/). Initialising loads the saved current access token of this app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.loadCurrent(applicationContext);
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
