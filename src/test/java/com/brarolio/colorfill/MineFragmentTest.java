package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FollowUserRequest;
import com.brarolio.colorfill.request.LikeRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.MomiTabHost;
import com.brarolio.server.ReplacementServer;

/** The mine tab from the launcher, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppInfo.setUserId(null);
    }

    @After
    public void tearDown() {
        LoadingDialog.dismiss();
        server.stop();
        AppTestSupport.useServerHost(null);
        AppInfo.setUserId(null);
    }

    /**
     * Lily, signed in, after Ann followed her and liked a work: her name, counts, works and the
     * unread badge; the counts and the badge open the follow list and the messages.
     */
    @Test
    public void mineShowsTheSignedInUser() {
        AppInfo.setUserId(server.addUser("Ann"));
        AppTestSupport.call(new FollowUserRequest("1001", true));
        AppTestSupport.call(new LikeRequest("2005", true));
        AppInfo.setUserId("1001");

        MainActivity main = launch();
        View mine = showMine(main).getView();
        TextView name = (TextView) mine.findViewById(R.id.tv_user_name);
        TextView badge = (TextView) mine.findViewById(R.id.text_message_count);
        assertTrue(AppTestSupport.waitFor(() -> name.getText().length() > 0 && badge.isShown()));
        assertTrue(name.getText().toString().startsWith("Lily"));
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_following_num)).getText().toString());
        assertEquals("2", ((TextView) mine.findViewById(R.id.tv_followers_num)).getText().toString());
        assertEquals("2", badge.getText().toString());
        assertTrue(mine.findViewById(R.id.btn_my_collection).isShown());
        assertEquals(View.GONE, mine.findViewById(R.id.signin_panel).getVisibility());
        // Lily's three works, two to a row
        ListView works = (ListView) mine.findViewById(R.id.list);
        assertEquals(2, works.getCount() - works.getHeaderViewsCount() - works.getFooterViewsCount());

        mine.findViewById(R.id.btn_followers).performClick();
        Intent followers = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowListActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("1001", followers.getStringExtra("userId"));
        assertFalse(followers.getBooleanExtra("following", true));
        mine.findViewById(R.id.btn_message).performClick();
        assertEquals(MessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out with no saved account: the sign-in prompt, whose button opens sign-in. */
    @Test
    public void signedOutMineShowsTheSignInPrompt() {
        MainActivity main = launch();
        View mine = showMine(main).getView();
        assertTrue(AppTestSupport.waitFor(() -> mine.findViewById(R.id.signin_panel).isShown()));
        assertEquals(View.GONE, mine.findViewById(R.id.list).getVisibility());
        mine.findViewById(R.id.btn_signin).performClick();
        assertEquals(SigninActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the welcome screen of a first launch
        }
        return main;
    }

    private static Fragment showMine(MainActivity main) {
        ((MomiTabHost) main.findViewById(android.R.id.tabhost)).findViewWithTag(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TAGS[4]);
    }
}
