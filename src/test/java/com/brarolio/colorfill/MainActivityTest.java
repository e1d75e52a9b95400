package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolio.colorfill.widgets.MomiTabHost;
import com.brarolio.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Class<?>[] TAB_FRAGMENTS = {SquareFragment.class, ShopFragment.class,
            ColoringFragment.class, ShelfFragment.class, MineFragment.class};
    private static final int[] TAB_LABELS = {R.string.main_tab_name_explore, R.string.main_tab_name_Shop,
            R.string.main_tab_name_Coloring, R.string.main_tab_name_market, R.string.main_tab_name_Mine};

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static Fragment showTab(MainActivity activity, int index) {
        MomiTabHost tabHost = (MomiTabHost) activity.findViewById(android.R.id.tabhost);
        tabHost.findViewWithTag(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TAGS[index]);
    }

    @Test
    public void launcherOpensTheFiveTabsAndEachTabShows() {
        MainActivity activity = launch();
        ViewGroup tabs = (ViewGroup) activity.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView label = (TextView) tabs.getChildAt(i).findViewById(R.id.tab_text);
            assertEquals(activity.getString(TAB_LABELS[i]), label.getText().toString());
            Fragment tab = showTab(activity, i);
            assertTrue(TAB_FRAGMENTS[i].isInstance(tab));
            assertTrue(tab.isResumed());
            assertTrue(tab.getView().isShown());
        }
    }

    @Test
    public void welcomeOpensOnTheFirstLaunchOnly() {
        Activity first = launch();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void refreshResultReloadsTheArtTab() {
        MainActivity activity = launch();
        Fragment art = showTab(activity, 2);
        ListView list = (ListView) art.getView().findViewById(R.id.list);
        ListAdapter before = list.getAdapter();
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("refreshColoring", true));
        assertNotSame(before, list.getAdapter());
    }

    @Test
    public void resultOfAFragmentsRequestReachesThatFragment() {
        MainActivity activity = launch();
        Fragment art = showTab(activity, 2);
        ListView list = (ListView) art.getView().findViewById(R.id.list);
        ListAdapter before = list.getAdapter();
        art.getView().findViewById(R.id.title_btn_right).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertNotSame(before, list.getAdapter());
    }
}
