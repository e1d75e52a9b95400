/*
 * Tries to restore a login from values that an earlier successful login stored in AppPrefs,
 * without asking the user. If AppInfo already has a user id, it logs an analytics event and
 * returns true right away. Otherwise it reads the stored id, login type and, for type 6, the
 * stored password. It then sends a SocialLoginRequest whose result arrives later through
 * AutoSignInCallback and the listener.
 */
package com.brarolio.colorfill;

import android.content.Context;
import android.text.TextUtils;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.SocialLoginRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;

public class AutoSignIn {

    /**
     * Result code passed to the listener when no login can be attempted or the server rejects the
     * stored credentials.
     */
    public static final int ERROR_CODE = 987654;

    /**
     * Returns true only when a user id is already set, and the listener is not called in that
     * case. When a request is sent, this returns false and the outcome arrives through the
     * listener.
     */
    public boolean signIn(Context context, SignInListener listener) {
        if (context == null) {
            return false;
        }

        // Uses the application context so the callback does not keep an Activity alive while the
        // request runs.
        context = context.getApplicationContext();
        if (AppInfo.getUserId() == null) {
            String uid = AppPrefs.getString(context, "open_uid");
            int type = AppPrefs.getInt(context, "open_type", -1);
            String psd = AppPrefs.getStringOr(context, "momi_psd", null);
            String momiId = AppPrefs.getStringOr(context, "momi_uid", null);
            // The open_type default of -1 means no login type was ever stored.
            if (TextUtils.isEmpty(uid) || type == -1) {
                if (listener != null) {
                    listener.onResult(ERROR_CODE);
                }
                return false;
            } else {
                // only type 6 logs in with the stored id and password
                if (type != 6) {
                    psd = null;
                    momiId = uid;
                }
                // For type 6, momi_uid may be missing. In that case no request is sent and the
                // listener gets ERROR_CODE.
                if (momiId != null) {
                    new SocialLoginRequest(type, momiId, psd).send(new AutoSignInCallback(this, context, listener));
                } else if (listener != null) {
                    listener.onResult(ERROR_CODE);
                }
            }
        } else {
            AnalyticsEvents.trackEvent(context, "already_signin");
            return true;
        }

        return false;
    }

    public interface SignInListener {
        /**
         * @param code 0 on success, otherwise an error code
         */
        void onResult(int code);
    }
}
