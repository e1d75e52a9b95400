package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calberix.lib.http.AsyncHttpTask;
import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ProgressBarUtils;
import com.brarolio.colorfill.widgets.MomiTabHost;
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
        // commit() writes synchronously, so the setting is stored before the next step runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_host", host).commit();
        // Both the stored setting and ApiUrls are set, so they agree whichever one a later step
        // reads.
        ApiUrls.setServerHost(host);
    }

    /**
     * Sends the request (through execute, as the app does) and returns its response, or fails
     * when none arrives within the wait.
     */
    @SuppressWarnings("unchecked")
    public static <T extends HttpResponse> T call(HttpRequest request) {
        // A one-element array, because the callback can only capture an effectively final local
        // but must still hand the response out.
        final HttpResponse[] response = new HttpResponse[1];
        request.send(new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(HttpResponse r) {
                response[0] = r;
            }
        });
        // A null response never counts as arrival, so a callback that gets null ends in this error
        // after the wait.
        if (!waitFor(() -> response[0] != null)) {
            throw new AssertionError("no response from " + request.getClass().getSimpleName());
        }
        // The cast is unchecked; a wrong T fails with ClassCastException where the caller assigns
        // the result, not here.
        return (T) response[0];
    }

    /**
     * Idles the main looper until the condition holds or about 10 s pass (HTTP runs on real
     * threads and posts its result to the main looper). Returns whether the condition holds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, and the condition is checked after each idle before the
        // deadline, so it always gets at least one check and one more after the 10000 ms have
        // passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before checking so that results the HTTP threads have posted are delivered
            // before the condition looks at them.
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
                // Restores the interrupt flag for the caller; the result is false, as after a
                // timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits until no request is running and every reply has been delivered. */
    public static boolean waitForRequests() {
        // Both parts are needed: a request thread may end after the last idle with its reply still
        // queued, and isIdle catches that reply.
        return waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof AsyncHttpTask)
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * A test rule: the replacement server runs for each test, which starts with nobody signed in;
     * afterwards the loading dialog is closed and the server setting and the user are cleared.
     */
    public static final class ServerRule extends ExternalResource {
        private ReplacementServer server;

        @Override
        protected void before() {
            server = startServer();
            // AppInfo's user is set through static calls, so a user from an earlier test would
            // otherwise carry over.
            AppInfo.setUserId(null);
        }

        @Override
        protected void after() {
            // The dialog is closed first, so none is left open for the next test.
            LoadingDialog.dismiss();
            server.stop();
            // Clears the host after stopping, so a later test does not send requests to the
            // stopped server.
            useServerHost(null);
            AppInfo.setUserId(null);
        }

        public ReplacementServer server() {
            return server;
        }

        /**
         * Adds a user (e-mail: the nickname in lower case @example.com, password "password") to the
         * server and sends the requests as that user; gives its id. The signed-in user stays as it was.
         */
        public String addUser(String nickname, HttpRequest... requests) {
            String uid = server.addUser(nickname);
            // The previous user is not restored in a finally block; if a call fails, the added
            // user stays signed in until after() clears it.
            String signedIn = AppInfo.getUserId();
            AppInfo.setUserId(uid);
            for (HttpRequest request : requests) {
                // Responses are ignored, so a request the server refuses does not fail here.
                call(request);
            }
            AppInfo.setUserId(signedIn);
            return uid;
        }
    }

    /** Saves an e-mail account as an earlier sign-in leaves it, for AutoSignIn to replay. */
    public static void saveAccount(String email, String password) {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putString(app, "open_uid", email);
        // These keys and values have to stay as AutoSignIn reads them.
        AppPrefs.putInt(app, "open_type", 6);
        AppPrefs.putString(app, "momi_uid", email);
        AppPrefs.putString(app, "momi_psd", password);
    }

    /** Signs in with the saved e-mail account, replayed as the app does on start. */
    public static void signIn(String email, String password) {
        saveAccount(email, password);
        new AutoSignIn().signIn(RuntimeEnvironment.getApplication(), null);
        // Sign-in is asynchronous; only success is awaited, so a refused sign-in fails this
        // assertion after about 10 s.
        assertTrue(waitFor(() -> AppInfo.getUserId() != null));
    }

    /** The manifest's launcher intent; it opens MainActivity. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher stops being MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    /** Opens the app from its launcher intent, as a tap on its icon does. */
    public static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
    }

    /** Taps the main screen's tab at this index and gives the tab's fragment. */
    public static Fragment showTab(MainActivity main, int index) {
        ((MomiTabHost) main.findViewById(android.R.id.tabhost)).findViewWithTag(index).performClick();
        // Idle so that the tab change's fragment transaction has run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // TAB_TAGS has to be in the same order as the tabs.
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TAGS[index]);
    }

    /** Opens the colouring screen on the template and waits until the painting is shown. */
    public static PaintActivity openPaint(TemplateInfo template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintActivity.class)
                .putExtra("template", template);
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> paint.paintBitmap != null && !ProgressBarUtils.isShowing()));
        return paint;
    }

    /** Taps the painting at a point of its bitmap and waits until the fill is done. */
    public static void tap(PaintActivity paint, float bitmapX, float bitmapY) {
        float[] p = { bitmapX, bitmapY };
        // Maps bitmap coordinates to view coordinates; without this the tap would land offset by
        // the view's scale and translation.
        paint.imageView.getImageMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same point, 50 ms apart, so there is no movement between
        // them.
        paint.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        paint.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        assertTrue(waitFor(() -> !ProgressBarUtils.isShowing()));
    }

    /** Clicks the view with this id in the dialog fragment with this tag. */
    public static void clickInDialog(FragmentActivity activity, String tag, int id) {
        // Idle first so that a dialog shown by a pending transaction is attached.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing tag gives a null dialog here and a NullPointerException.
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment with this tag, or null while there is none. */
    public static View dialogView(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    /** Waits until the latest toast shows the text; returns whether it does. */
    public static boolean waitForToast(String text) {
        // Only the latest toast counts; a matching toast that was followed by another one does not
        // match.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity of this class that the given one started, skipping others. */
    public static Intent started(Activity from, Class<?> target) {
        Intent next;
        // Started intents are used up, including the ones skipped over, so a later call will not
        // see them.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }
}
