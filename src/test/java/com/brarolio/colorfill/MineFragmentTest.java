/*
 * Tests the mine tab (index 4) opened from the launcher. In the first test a new user follows 1001
 * and likes work 2005, then 1001 signs in. It checks the name, follow counts, unread badge, works
 * list and the activities started by the followers and message buttons. The second test, with no
 * user id set, expects the sign-in panel in place of the list and a sign-in activity started for a
 * result. launch drains what a first launch starts, so later getNextStartedActivity calls see only
 * what the clicks start.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FollowUserRequest;
import com.brarolio.colorfill.request.LikeRequest;

/** The mine tab from the launcher, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /**
     * Lily, signed in, after Ann followed her and liked a work: her name, counts, works and the
     * unread badge; the counts and the badge open the follow list and the messages.
     */
    @Test
    public void mineShowsTheSignedInUser() {
        // With this follow and like added, the followers count and the unread badge each read 2.
        rule.addUser("Ann", new FollowUserRequest("1001", true), new LikeRequest("2005", true));
        AppInfo.setUserId("1001");

        MainActivity main = launch();
        View mine = AppTestSupport.showTab(main, 4).getView();
        TextView name = (TextView) mine.findViewById(R.id.tv_user_name);
        TextView badge = (TextView) mine.findViewById(R.id.text_message_count);
        // Profile and badge load asynchronously; the test waits until both the name and the badge
        // are there.
        assertTrue(AppTestSupport.waitFor(() -> name.getText().length() > 0 && badge.isShown()));
        // startsWith allows the name view to show more than the bare name.
        assertTrue(name.getText().toString().startsWith("Lily"));
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_following_num)).getText().toString());
        assertEquals("2", ((TextView) mine.findViewById(R.id.tv_followers_num)).getText().toString());
        assertEquals("2", badge.getText().toString());
        assertTrue(mine.findViewById(R.id.btn_my_collection).isShown());
        assertEquals(View.GONE, mine.findViewById(R.id.signin_panel).getVisibility());
        // Lily's three works, two to a row
        ListView works = (ListView) mine.findViewById(R.id.list);
        // Three works at two per row give two data rows once headers and footers are left out.
        assertEquals(2, works.getCount() - works.getHeaderViewsCount() - works.getFooterViewsCount());

        mine.findViewById(R.id.btn_followers).performClick();
        Intent followers = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowListActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("1001", followers.getStringExtra("userId"));
        // The default of true means a missing extra fails too; false asks for the followers list
        // rather than the following list.
        assertFalse(followers.getBooleanExtra("following", true));
        mine.findViewById(R.id.btn_message).performClick();
        assertEquals(MessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out with no saved account: the sign-in prompt, whose button opens sign-in. */
    @Test
    public void signedOutMineShowsTheSignInPrompt() {
        MainActivity main = launch();
        View mine = AppTestSupport.showTab(main, 4).getView();
        // Signed out, the panel shows only after loading ends, so it is polled.
        assertTrue(AppTestSupport.waitFor(() -> mine.findViewById(R.id.signin_panel).isShown()));
        assertEquals(View.GONE, mine.findViewById(R.id.list).getVisibility());
        mine.findViewById(R.id.btn_signin).performClick();
        assertEquals(SigninActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Without the drain, the welcome screen of a first launch would be the next started activity
     * that the tests read.
     */
    private static MainActivity launch() {
        MainActivity main = AppTestSupport.launchMain();
        // Each call removes one started intent; the loop stops once none remain.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the welcome screen of a first launch
        }
        return main;
    }
}
