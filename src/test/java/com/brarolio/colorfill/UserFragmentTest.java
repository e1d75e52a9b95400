/*
 * Checks profiles and follow lists through ProfileActivity, FollowListActivity and the rule's
 * server. Before each test, setUp adds a new user, Ann, and signs her in; some tests then switch
 * AppInfo's user id to an unknown id or to null. The helpers build screens from intents with uid,
 * following and userId extras and wait on text views for server data. The follow list's nicknames
 * are read from its adapter, leaving out the footer rows. Follows are checked as counts on the
 * profiles and as names in both users' lists.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brarolio.colorfill.data.TemplateEntry;
import com.brarolio.colorfill.request.AppInfo;

/**
 * Profiles (ProfileActivity with UserFragment) and the follow lists against the replacement
 * server. Seed: Lily (1001) is followed by Tom (1002).
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();
    /**
     * Ann's id, as the rule's server assigned it.
     */
    private String ann;

    @Before
    public void setUp() {
        ann = rule.addUser("Ann");
        AppInfo.setUserId(ann);
    }

    /** Ann follows Lily on her profile: Lily's count, both users' lists and Ann's own count change. */
    @Test
    public void followingShowsInBothUsersListsAndCounts() {
        Activity lily = profile("1001");
        TextView followers = (TextView) lily.findViewById(R.id.tv_followers_num);
        TextView follow = (TextView) lily.findViewById(R.id.btn_follow_or_not);
        // Tom already follows Lily, so her follower count starts at 1.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(followers.getText().toString())));
        assertEquals(lily.getString(R.string.btn_text_follow), follow.getText().toString());
        // the button's background shows its two states
        Drawable notFollowed = follow.getBackground().getCurrent();
        follow.performClick();
        // Ann joins Tom as a follower: 1 + 1 = 2.
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(followers.getText().toString())));
        assertEquals(lily.getString(R.string.btn_text_unfollow), follow.getText().toString());
        assertNotSame(notFollowed, follow.getBackground().getCurrent());

        // following true lists the users that uid follows.
        Activity following = followList(true, ann);
        assertEquals("[Lily]", names(following).toString());

        Activity fans = followList(false, "1001");
        // The server lists Ann before Tom; List.toString gives the bracketed form.
        assertEquals("[Ann, Tom]", names(fans).toString());
        // a row opens the profile of that row's user
        ListView list = (ListView) fans.findViewById(R.id.follow_list);
        // Row 1 is Tom, the second entry; no row view is passed.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(fans).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("uid"));

        // Ann's own profile counts her one follow and has no follow button.
        Activity self = profile(ann);
        TextView ownFollowing = (TextView) self.findViewById(R.id.tv_following_num);
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(ownFollowing.getText().toString())));
        assertEquals(View.GONE, self.findViewById(R.id.btn_follow_or_not).getVisibility());
    }

    /** The server refuses a follow from a session it does not know: its message shows and the button is reset. */
    @Test
    public void aRefusedFollowResetsTheButton() {
        // 9999 is an id the server has no session for.
        AppInfo.setUserId("9999");
        Activity tom = profile("1002");
        TextView followers = (TextView) tom.findViewById(R.id.tv_followers_num);
        TextView follow = (TextView) tom.findViewById(R.id.btn_follow_or_not);
        // Tom has no followers in the seed data.
        assertTrue(AppTestSupport.waitFor(() -> "0".equals(followers.getText().toString())));
        follow.performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        // After the refusal, both the label and the count are back to the unfollowed state.
        assertEquals(tom.getString(R.string.btn_text_follow), follow.getText().toString());
        assertEquals("0", followers.getText().toString());
    }

    /** Signed out, a profile shows too; its avatar opens large over it and a tap closes it again. */
    @Test
    public void avatarOpensLargeAndATapClosesIt() {
        // No one is signed in for this test.
        AppInfo.setUserId(null);
        ProfileActivity lily = (ProfileActivity) profile("1001");
        TextView followers = (TextView) lily.findViewById(R.id.tv_followers_num);
        // Any follower text means the profile has loaded, so the avatar can be tapped.
        assertTrue(AppTestSupport.waitFor(() -> followers.getText().length() > 0));
        lily.findViewById(R.id.iv_avatar).performClick();
        FragmentManager fm = lily.getSupportFragmentManager();
        // The large image is pushed as one back-stack entry over the content container.
        assertTrue(AppTestSupport.waitFor(() -> fm.getBackStackEntryCount() == 1));
        Fragment big = fm.findFragmentById(android.R.id.content);
        assertTrue(big instanceof BigImageFragment);
        // A tap on the large image's view pops it, leaving UserFragment in the container.
        big.getView().performClick();
        assertTrue(AppTestSupport.waitFor(() -> fm.getBackStackEntryCount() == 0));
        assertTrue(fm.findFragmentById(android.R.id.content) instanceof UserFragment);
    }

    private static Activity profile(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static Activity followList(boolean following, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowListActivity.class)
                .putExtra("following", following).putExtra("userId", uid);
        Activity activity = Robolectric.buildActivity(FollowListActivity.class, intent).setup().get();
        // names returns null until the list has an adapter, so this waits for the load.
        assertTrue(AppTestSupport.waitFor(() -> names(activity) != null));
        return activity;
    }

    /** The nicknames the follow list shows, or null before it is loaded. */
    static List<String> names(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.follow_list);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        // getCount includes the footer views, which are not entries, so they are left out.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Each row's item is a TemplateEntry whose nickname is the name shown.
            names.add(((TemplateEntry) list.getItemAtPosition(i)).nickname);
        }
        return names;
    }
}
