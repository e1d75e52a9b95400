// Stand-in for Zhuge analytics' com.zhuge.analysis.stat.ZhugeSDK (the Zhuge SDK is not served by
// any registry). Nothing is uploaded: events and push notices are only logged when the log is on.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ZhugeSDK {
    public enum PushChannel {
        JPUSH
    }

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private boolean logEnabled;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void init(Context context) {
        log("init");
    }

    public void flush(Context context) {
        log("flush");
    }

    public void onEvent(Context context, String eventId, HashMap<String, Object> values) {
        log("event " + eventId + " " + values);
    }

    public void setThirdPartyPushUserId(PushChannel channel, String userId) {
        log(channel + " push user id " + userId);
    }

    public void onMsgRecved(PushChannel channel, Object extra) {
        log(channel + " message received " + extra);
    }

    public void onMsgReaded(PushChannel channel, Object extra) {
        log(channel + " message read " + extra);
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }
}
