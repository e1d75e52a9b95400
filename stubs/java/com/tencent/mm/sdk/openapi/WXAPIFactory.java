// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the WeChat SDK is
// not served by any registry). Sign-in services are not rebuilt: the returned API plays the WeChat
// app. A SendAuth.Req is agreed to at once: the app's <package>.wxapi.WXEntryActivity is started
// with the answer (errCode 0, auth code TEST_AUTH_CODE, the request's state), and handleIntent
// there hands it to the activity's IWXAPIEventHandler.onResp. The app then exchanges the code for
// a token over HTTP (com.brarolio.wechat), which the replacement server answers.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /** The auth code that every sign-in answers with: the local test identity's code. */
    public static final String TEST_AUTH_CODE = "wechat-test-code";

    static final String EXTRA_ERR_CODE = "_wxapi_stand_in_err_code";
    static final String EXTRA_CODE = "_wxapi_stand_in_code";
    static final String EXTRA_STATE = "_wxapi_stand_in_state";
    static final String EXTRA_TRANSACTION = "_wxapi_stand_in_transaction";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /**
         * Always true in this stub; the WeChat SDK checks whether WeChat is installed.
         */
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only sign-in requests are answered here; the WeChat SDK also sends other requests,
            // such as shares.
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_ERR_CODE, 0);
            intent.putExtra(EXTRA_CODE, TEST_AUTH_CODE);
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
