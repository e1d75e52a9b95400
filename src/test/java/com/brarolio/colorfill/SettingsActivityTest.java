/*
 * Tests SettingsActivity along two paths. The sign-out test signs in with a saved account by
 * opening MainActivity's mine tab, then opens settings from that tab. It confirms the "signout"
 * dialog and passes the settings result back to MainActivity by hand. Finally it checks that the
 * user id and both saved preference keys are cleared and that the mine tab shows its sign-in panel
 * again. The update test only waits for the no_update toast.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brarolio.colorfill.request.AppInfo;

/**
 * The settings screen: sign out from the mine tab's settings, and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** Signed in with a saved account, sign out from settings: the mine tab shows its prompt. */
    @Test
    public void signOutLeavesMineTabOnItsPrompt() {
        rule.addUser("Sam");
        AppTestSupport.saveAccount("sam@example.com", "password");
        // The default shared preferences are read here so that the test can later check that
        // sign-out removed the saved account keys.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab buttons are found by tag, and tag 4 opens the tab whose fragment is tagged "mine".
        // Opening it signs in with the saved account, which makes the user id non-null.
        main.findViewById(android.R.id.tabhost).findViewWithTag(4).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppInfo.getUserId() != null));
        MineFragment mine = (MineFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("mine");
        // every profile and works load in flight: signing out before they are in would drop them mid-load
        assertTrue(AppTestSupport.waitForRequests());
        assertTrue(mine.adapter != null);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.signin_panel).getVisibility());

        mine.getView().findViewById(R.id.btn_settings).performClick();
        // Settings is started for a result. Its intent is kept so the result can be delivered
        // against it later.
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.btn_signout).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.dialogView(settings, "signout") != null));
        AppTestSupport.dialogView(settings, "signout").findViewById(R.id.iv_ok).performClick();

        // Confirming sign-out finishes settings at once, with RESULT_OK and the signout_ok toast.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(AppInfo.getUserId());
        assertFalse(prefs.contains("open_uid"));
        assertFalse(prefs.contains("momi_psd"));
        assertEquals(settings.getString(R.string.signout_ok), ShadowToast.getTextOfLatestToast());

        // Robolectric does not deliver the result on its own. Only after it is handed over does
        // the mine tab switch back to its sign-in panel.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(AppTestSupport.waitFor(
                () -> mine.getView().findViewById(R.id.signin_panel).getVisibility() == View.VISIBLE));
    }

    /** Check update: the update service has nothing newer. */
    @Test
    public void checkUpdateReportsNoUpdate() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // nobody is signed in, so there is nothing to sign out of
        assertEquals(View.GONE, settings.findViewById(R.id.btn_signout).getVisibility());
        // The update check replies asynchronously, so the test polls for the no_update toast.
        settings.findViewById(R.id.btn_check_update).performClick();
        assertTrue(AppTestSupport.waitForToast(settings.getString(R.string.no_update)));
    }
}
