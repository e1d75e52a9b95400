/*
 * Runs AboutActivity under Robolectric against the replacement server started by ServerRule. Tests
 * tap the image by clicks, wait on the main looper for the password dialog and the server's
 * answer, then check the stored flags and the latest toast. tearDown restores the API host choice,
 * which lives in ApiUrls beyond a single test.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.request.ApiUrls;

/**
 * About's hidden super mode: ten taps on the image, the password checked by the server, then the
 * host toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();
    private AboutActivity about;

    @Before
    public void setUp() {
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Super mode's toggle changes ApiUrls's host choice, so it is reset here for the tests
        // that follow.
        ApiUrls.setUseCurrentHost(true);
    }

    @Test
    public void superModeThenHostToggle() {
        // Nine taps are one short. After the looper idles, no password dialog has appeared.
        tapImage(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(about.getSupportFragmentManager().findFragmentByTag("super_edit"));
        tapImage(1);
        submitPassword("super-mode");
        // The password check goes over HTTP on a real thread, so the flag is polled rather than
        // read once.
        assertTrue(AppTestSupport.waitFor(() -> AppPrefs.getBoolean(about, "super_mode", false)));
        assertEquals(about.getString(R.string.super_mode), ShadowToast.getTextOfLatestToast());

        // in super mode every tenth tap switches the API host
        tapImage(10);
        // The first toggle after entering super mode switches to the private host. The default of
        // true means a missing key also fails the check.
        assertEquals("Private", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("public_server", true));
        // Ten more taps switch back.
        tapImage(10);
        assertEquals("Public", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordKeepsSuperModeOff() {
        tapImage(10);
        submitPassword("guess");
        // Any toast serves as the sign that the server has answered.
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0));
        assertFalse(AppPrefs.getBoolean(about, "super_mode", false));
        // A wrong password still closes the dialog.
        assertNull(about.getSupportFragmentManager().findFragmentByTag("super_edit"));
        // the next ten taps ask again
        tapImage(10);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.dialogView(about, "super_edit") != null));
    }

    private void tapImage(int times) {
        for (int i = 0; i < times; i++) {
            // Clicks run one after another, with no looper idle between them.
            about.findViewById(R.id.image).performClick();
        }
    }

    private void submitPassword(String password) {
        // The dialog fragment appears only after posted work runs, so the test waits for it, then
        // looks the view up again for use.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.dialogView(about, "super_edit") != null));
        View view = AppTestSupport.dialogView(about, "super_edit");
        ((EditText) view.findViewById(R.id.content)).setText(password);
        view.findViewById(R.id.iv_ok).performClick();
    }
}
