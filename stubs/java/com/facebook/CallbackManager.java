// Stand-in for the Facebook Android SDK's com.facebook.CallbackManager (sign-in services are not
// rebuilt; see stubs/). The stand-in's LoginManager answers its callback directly, so no activity
// result is ever meant for this manager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
