// Stand-in for Umeng update's com.umeng.update.UmengUpdateAgent (the Umeng SDK is not served by any
// registry). There is no update service: every check answers "no update" to the registered
// listener, on the main thread, as the real agent does after its request.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** Status passed to the listener when there is no newer version. */
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener l = listener;
                if (l != null) {
                    l.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse(false));
                }
            }
        });
    }
}
