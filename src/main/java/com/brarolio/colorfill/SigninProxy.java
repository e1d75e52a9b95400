/*
 * Decides whether the user is signed in and, if not, tries an automatic sign-in with a stored open
 * id and type, reporting through a listener. A cached uid counts as signed in: the method returns
 * true and never calls the listener. Otherwise it returns false, and the listener gets the server
 * error code, or SIGNUP when no stored credentials exist or the server reports the account
 * unregistered.
 */
package com.brarolio.colorfill;

import android.content.Context;
import android.text.TextUtils;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.data.Prefs;
import com.brarolio.colorfill.network.ParamsCache;
import com.brarolio.colorfill.network.SigninRequest;
import com.brarolio.colorfill.network.SigninResponse;
import com.brarolio.colorfill.utils.MomiPush;
import com.brarolio.colorfill.utils.Stat;
import com.brarolio.colorfill.utils.ToastUtils;

public class SigninProxy {
    /**
     * Passed to the listener in place of an error code to mean the user must register.
     */
    public static final int SIGNUP = 987654;

    public boolean signin(final Context context, final OnProxySigninListener listener) {
        boolean signedIn;
        if (ParamsCache.getUid() == null) {
            // 没有登录
            String openUid = Prefs.get(context, "open_uid");
            int openType = Prefs.getInt(context, "open_type", -1);
            // Both values are needed; -1 is the default returned when no open type was ever
            // stored.
            if (!TextUtils.isEmpty(openUid) && openType != -1) {
                new SigninRequest(openType, openUid).execute(new HttpRequest.OnResponseListener() {
                    @Override
                    public void onGetResponse(HttpResponse response) {
                        SigninResponse data = (SigninResponse) response;
                        if (data.error == 0) {
                            // Status is read only when error is 0, so the final else branch hands
                            // the listener 0, the same value a successful sign-in gives.
                            if (data.status == 0) {
                                // 登录成功
                                Stat.onEvent(context, "already_signin");
                                ToastUtils.show(R.string.signin_ok);
                                // The uid is cached before the listener runs, so the callback
                                // already sees the signed-in state.
                                ParamsCache.setUid(data.uid);
                                MomiPush.updateUid(context, data.uid);
                                ParamsCache.setShopNew(data.shopNew);
                                if (listener != null) {
                                    listener.onSignin(data.error);
                                }
                            } else if (data.status == 1) {
                                // 未注册
                                if (listener != null) {
                                    listener.onSignin(SIGNUP);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSignin(data.error);
                                }
                            }
                        } else {
                            ToastUtils.show(data.errorMsg);
                            if (listener != null) {
                                listener.onSignin(data.error);
                            }
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.onSignin(SIGNUP);
                }
            }
            // Still false while the request is in flight; the outcome arrives only through the
            // listener.
            signedIn = false;
        } else {
            Stat.onEvent(context, "already_signin");
            signedIn = true;
        }
        return signedIn;
    }

    public interface OnProxySigninListener {
        public void onSignin(int error);
    }
}
