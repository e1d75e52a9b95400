/*
 * Checks MainActivity's tab host: five tabs with the expected labels, fragment classes and
 * visible, resumed views; the welcome screen on the first launch only; and that an OK result
 * carrying refreshColoring replaces the art tab's list adapter. TAB_FRAGMENTS and TAB_LABELS are
 * indexed in tab order, so entry i of each describes tab i.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order must match the tabs: index 2 is the art tab used by other tests, and index 4 is the
     * mine tab.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {SquareFragment.class, ShopFragment.class,
            ColoringFragment.class, ShelfFragment.class, MineFragment.class};
    private static final int[] TAB_LABELS = {R.string.main_tab_name_explore, R.string.main_tab_name_Shop,
            R.string.main_tab_name_Coloring, R.string.main_tab_name_market, R.string.main_tab_name_Mine};

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    @Test
    public void launcherOpensTheFiveTabsAndEachTabShows() {
        MainActivity activity = AppTestSupport.launchMain();
        ViewGroup tabs = (ViewGroup) activity.findViewById(android.R.id.tabs);
        // The tab widget holds exactly five children, one per entry in the two arrays.
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView label = (TextView) tabs.getChildAt(i).findViewById(R.id.tab_text);
            assertEquals(activity.getString(TAB_LABELS[i]), label.getText().toString());
            // showTab switches to tab i and returns its fragment, which must be of the expected
            // class, resumed and on screen.
            Fragment tab = AppTestSupport.showTab(activity, i);
            assertTrue(TAB_FRAGMENTS[i].isInstance(tab));
            assertTrue(tab.isResumed());
            assertTrue(tab.getView().isShown());
        }
    }

    @Test
    public void welcomeOpensOnTheFirstLaunchOnly() {
        Activity first = AppTestSupport.launchMain();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // A second launch in the same test starts nothing, so the first launch must have recorded
        // that the welcome screen was seen.
        assertNull(shadowOf(AppTestSupport.launchMain()).getNextStartedActivity());
    }

    @Test
    public void refreshResultReloadsTheArtTab() {
        MainActivity activity = AppTestSupport.launchMain();
        Fragment art = AppTestSupport.showTab(activity, 2);
        ListView list = (ListView) art.getView().findViewById(R.id.list);
        ListAdapter before = list.getAdapter();
        // Called directly with request code 1001 and the refreshColoring extra; a new adapter
        // instance shows the tab reloaded instead of keeping its list.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("refreshColoring", true));
        assertNotSame(before, list.getAdapter());
    }
}
