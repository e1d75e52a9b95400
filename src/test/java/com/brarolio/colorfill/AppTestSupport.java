package com.brarolio.colorfill;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.calberix.lib.http.BaseResponse2;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.server.ReplacementServer;

/**
 * Shared test support: runs the replacement server, points the app at it through the
 * "server_host" setting, and waits for background work.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the replacement server and points the app at it; stop it in @After. */
    public static ReplacementServer startServer() {
        ReplacementServer server = ReplacementServer.start();
        useServerHost(server.host());
        return server;
    }

    /**
     * Writes "server_host" into the app's default preferences and applies it to ApiUrls as
     * FillApplication.initServerConfig does; null clears it.
     */
    public static void useServerHost(String host) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_host", host).commit();
        ApiUrls.setServerHost(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_host", null));
    }

    /**
     * Sends the request (through execute, as the app does) and returns its response, or fails
     * when none arrives within the wait.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse2> T call(HttpRequest request) {
        final BaseResponse2[] response = new BaseResponse2[1];
        request.send(new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(BaseResponse2 r) {
                response[0] = r;
            }
        });
        if (!waitFor(() -> response[0] != null)) {
            throw new AssertionError("no response from " + request.getClass().getSimpleName());
        }
        return (T) response[0];
    }

    /**
     * Idles the main looper until the condition holds or about 10 s pass (HTTP runs on real
     * threads and posts its result to the main looper). Returns whether the condition holds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
