/*
 * Tests SearchActivity's nickname search while signed in as user 1002. search() types the text,
 * presses search and waits until the activity has an adapter. shown() then reads every list item
 * except the footer rows, so each test sees only the matched entries. Paging is tested by adding
 * users through the rule and calling onLoadMore directly.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brarolio.colorfill.data.TemplateEntry;
import com.brarolio.colorfill.request.AppInfo;

/** Finding users by nickname against the replacement server (seed users Lily and Tom). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();
    private SearchActivity search;

    @Before
    public void setUp() {
        // The user id is set before the activity is built, so it is in place for the very first
        // request.
        AppInfo.setUserId("1002");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Part of a nickname finds the user, who is shown as followed; the row opens the profile. */
    @Test
    public void partOfANicknameFindsTheUser() {
        // "IL" finds "Lily", so the match is expected to ignore case and accept part of a name.
        List<TemplateEntry> found = search("IL");
        assertEquals(1, found.size());
        assertEquals("Lily", found.get(0).nickname);
        assertTrue(found.get(0).isFollowing);
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty_search).getVisibility());

        ListView list = (ListView) search.findViewById(R.id.search_list);
        // A null view is enough for performItemClick here. Position 0 is Lily's row, and the
        // profile intent must carry her uid, 1001.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra("uid"));
    }

    @Test
    public void aNicknameOfNobodyShowsTheEmptyText() {
        assertEquals(0, search("Zed").size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_list).getVisibility());
    }

    /** More matches than a page: the next page is appended without repeating a row. */
    @Test
    public void moreMatchesThanAPageLoadInPages() {
        // All 25 added users match "painter". The first page shows 20 of them, onLoadMore brings
        // the remaining 5, and the 25th row (index 24) must be Painter 24, which shows no row was
        // repeated.
        for (int i = 0; i < 25; i++) {
            rule.addUser("Painter " + i);
        }
        assertEquals(20, search("painter").size());
        search.onLoadMore();
        assertTrue(AppTestSupport.waitFor(() -> search.userList.size() == 25));
        assertEquals(25, shown().size());
        assertEquals("Painter 24", shown().get(24).nickname);
    }

    private List<TemplateEntry> search(String text) {
        ((EditText) search.findViewById(R.id.edt_key_words)).setText(text);
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> search.adapter != null));
        return shown();
    }

    private List<TemplateEntry> shown() {
        ListView list = (ListView) search.findViewById(R.id.search_list);
        List<TemplateEntry> rows = new ArrayList<>();
        // Counting stops getFooterViewsCount() short of getCount(), so footer rows are never cast
        // to TemplateEntry. Header rows are not subtracted.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add((TemplateEntry) list.getItemAtPosition(i));
        }
        return rows;
    }
}
