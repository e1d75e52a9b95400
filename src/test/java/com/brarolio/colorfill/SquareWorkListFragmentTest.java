/*
 * Exercises the works lists that SquareFragment pages through, both on MainActivity's explore tab
 * and in RelevanceActivity for one outline. The helpers find the shown page through the pager's
 * adapter and wait until its works and view exist. They open the first work's detail and feed that
 * detail's result back to the host with receiveResult, which is how changes made in the detail
 * reach the list. Tests then compare the list's works, row views and toasts with what the server
 * was seeded with or told.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.widgets.MomiToggleButton;
import com.calberix.lib.jlistview.JListView;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The explore tab and the works of one template against the replacement server. Seed data: the
 * hot list starts with Lily's "Spring" (2001, outline 6, the only work of that outline).
 */
@RunWith(RobolectricTestRunner.class)
public class SquareWorkListFragmentTest {

    /**
     * Tests use this rule's server directly as well: addUser for a fresh account, stop to make
     * requests fail, and its host for URLs.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** The page that the works pager of the activity's SquareFragment shows, or null before it has one. */
    private static SquareWorkListFragment currentPage(FragmentActivity activity, String tag) {
        // The tag picks the SquareFragment in its host: "explore" in MainActivity, "relevance" in
        // RelevanceActivity.
        SquareFragment square = (SquareFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Each null covers a stage before the fragment, its pager or the pager's adapter exist;
        // callers poll until a page comes back.
        if (square == null || square.pager == null || square.pager.getAdapter() == null) {
            return null;
        }
        // For a FragmentStatePagerAdapter, instantiateItem returns the fragment already made for
        // that position when there is one, so this reads the live page.
        return (SquareWorkListFragment) ((FragmentStatePagerAdapter) square.pager.getAdapter())
                .instantiateItem(square.pager, square.pager.getCurrentItem());
    }

    /** The shown page of the works pager, once its works are in. */
    private static SquareWorkListFragment shownPage(FragmentActivity activity, String tag) {
        // A one-element array carries the page out of the polling lambda.
        SquareWorkListFragment[] page = new SquareWorkListFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            page[0] = currentPage(activity, tag);
            // Works loaded and a view made mean the first row exists and can be tapped.
            return page[0] != null && page[0].works != null && page[0].works.size() > 0 && page[0].getView() != null;
        }));
        return page[0];
    }

    /** Taps the page's first work and opens its detail, whose buttons act once the server's detail is bound. */
    private static PaintDetailActivity openFirst(FragmentActivity host, SquareWorkListFragment page) {
        // findViewById on the page's root returns the first match, which is the first row's image.
        page.getView().findViewById(R.id.image_hot).performClick();
        // The list starts the detail for a result, so the intent is taken from the for-result
        // queue.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        PaintDetailActivity detail = Robolectric.buildActivity(PaintDetailActivity.class, opened).setup().get();
        // Waits for the detail's requests to settle before its buttons are used.
        assertTrue(AppTestSupport.waitForRequests());
        return detail;
    }

    /** The finished detail's result goes back to the screen that opened it. */
    private static void back(FragmentActivity host, PaintDetailActivity detail) {
        // The detail's own intent is the request being answered; its code and data are what the
        // detail set on finishing.
        shadowOf(host).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** The owner deletes the page's first work in its detail, which closes. */
    private static void deleteInDetail(FragmentActivity host, SquareWorkListFragment page) {
        PaintDetailActivity detail = openFirst(host, page);
        // The more button opens the option dialog, and the delete option opens a confirm dialog;
        // both are found by their tags.
        detail.findViewById(R.id.btn_more).performClick();
        AppTestSupport.clickInDialog(detail, "option", R.id.option_delete);
        AppTestSupport.clickInDialog(detail, "delete", R.id.iv_ok);
        // The detail finishes only after the deletion has gone through.
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));
        back(host, detail);
    }

    private static boolean lists(SquareWorkListFragment page, String id) {
        // A linear search by work id over the page's loaded works.
        for (int i = 0; i < page.works.size(); i++) {
            if (page.works.get(i).id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void exploreShowsTheServersWorksAndOpensOne() {
        // Tom looks at the list, so the first hot work is Lily's seeded 2001, not his own.
        AppTestSupport.signIn("tom@example.com", "tom-password");
        MainActivity main = AppTestSupport.launchMain();
        SquareWorkListFragment hot = shownPage(main, "explore");
        assertEquals("2001", hot.works.get(0).id);
        assertEquals("Spring", ((TextView) hot.getView().findViewById(R.id.template_name)).getText().toString());
        assertEquals("Lily", ((TextView) hot.getView().findViewById(R.id.author)).getText().toString());

        hot.getView().findViewById(R.id.image_hot).performClick();
        IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PaintDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The detail receives the whole work as the serializable "paint" extra.
        assertEquals("2001", ((Template) detail.intent.getSerializableExtra("paint")).id);
    }

    /** A like and a collect made in the detail show in the row that opened it once Back returns there. */
    @Test
    public void likeInTheDetailShowsInTheListOnBack() {
        // A fresh account has neither liked nor collected 2001, so the row starts unchecked.
        AppInfo.setUserId(rule.addUser("Ann"));
        MainActivity main = AppTestSupport.launchMain();
        SquareWorkListFragment hot = shownPage(main, "explore");
        MomiToggleButton rowLike = (MomiToggleButton) hot.getView().findViewById(R.id.btn_like);
        // The count before the tap; after Back the row must show one more, likes + 1.
        int likes = hot.works.get(0).likeCount;
        assertFalse(rowLike.isChecked());

        PaintDetailActivity detail = openFirst(main, hot);
        detail.findViewById(R.id.btn_like).performClick();
        detail.findViewById(R.id.btn_collect).performClick();
        // Waiting for the ok toast lets the server answer before Back is pressed.
        assertTrue(AppTestSupport.waitForToast(detail.getString(R.string.ok)));
        // onBackPressed finishes the detail with its result, which back then hands to
        // MainActivity.
        detail.onBackPressed();
        back(main, detail);

        assertTrue(AppTestSupport.waitFor(() -> rowLike.isChecked()
                && String.valueOf(likes + 1).equals(rowLike.getText().toString())));
        // The collect made in the detail shows as favorite on the row's work.
        assertTrue(hot.works.get(0).favorite);
    }

    /** A collect from the list that the server never gets shows no success. */
    @Test
    public void collectThatFailsShowsNoSuccess() {
        AppTestSupport.signIn("tom@example.com", "tom-password");
        SquareWorkListFragment hot = shownPage(AppTestSupport.launchMain(), "explore");
        // With the server stopped, the collect request cannot reach it.
        rule.server().stop();
        hot.getView().findViewById(R.id.btn_collect).performClick();
        assertTrue(AppTestSupport.waitForRequests());
        // Any toast text other than the success text passes, including no toast at all.
        assertNotEquals(hot.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listPagesThroughTheServersWorks() throws Exception {
        // 31 less these 25 uploads means six works were seeded, so the second page holds 11.
        for (int i = 0; i < 25; i++) { // 31 works in all; the server sends 20 a page
            // Each upload goes straight to the server's upload URL, outside the app, for user 1001
            // and outline 6.
            new URL("http://" + rule.server().host() + "/momi/works/uploadWorks.action?uid=1001&tlId=6&imgUrl=x")
                    .openStream().close();
        }
        SquareWorkListFragment hot = shownPage(AppTestSupport.launchMain(), "explore");
        assertEquals(20, hot.works.size());
        // The next page then adds 11 works: 20 + 11 = 31.
        hot.footer.onFooterStateChanged(JListView.FooterState.LOADING); // scrolled to the end
        assertTrue(AppTestSupport.waitFor(() -> hot.works.size() == 31));
        ListView list = (ListView) hot.getView().findViewById(R.id.list);
        // getCount includes the footer view, so it is taken off before comparing with the works.
        assertTrue(AppTestSupport.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 31));
    }

    @Test
    public void workDeletedByItsOwnerLeavesTheList() {
        // Lily owns 2001, so her detail offers the delete option.
        AppTestSupport.signIn("lily@example.com", "lily-password");
        MainActivity main = AppTestSupport.launchMain();
        deleteInDetail(main, shownPage(main, "explore"));
        // The page is looked up again on every poll instead of reusing the one tapped.
        assertTrue(AppTestSupport.waitFor(() -> !lists(shownPage(main, "explore"), "2001")));
    }

    @Test
    public void bannerOpensItsPage() {
        // The first launch is finished at once; its only purpose is what it saves for the second
        // launch.
        AppTestSupport.launchMain().finish();
        MainActivity main = AppTestSupport.launchMain(); // the banner of the configuration that the first start saved
        shownPage(main, "explore");
        TextView banner = (TextView) main.findViewById(R.id.text_banner);
        // isShown is true only when the banner and all its parents are visible.
        assertTrue(banner.isShown());
        banner.performClick();

        Intent web = shadowOf(main).getNextStartedActivity();
        // WebActivity is built from the banner's intent to read which URL its WebView loaded.
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Passing the URL as the message shows the actual value when the check fails.
        assertTrue(url, url.startsWith("http://" + rule.server().host() + "/momi/page/banner.html?"));
        assertTrue(url, url.contains("guid="));
    }

    /** The works of one outline; the owner deletes the only one in its detail and the list drops it. */
    @Test
    public void relevanceListsTheWorksOfOneOutline() {
        AppTestSupport.signIn("lily@example.com", "lily-password");
        TemplateInfo outline = new TemplateInfo();
        // Outline 6 holds only 2001 in the seed data, so the list has exactly one work.
        outline.tid = "6";
        outline.name = "Flower";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevanceActivity.class)
                .putExtra("template_info", outline);
        RelevanceActivity relevance = Robolectric.buildActivity(RelevanceActivity.class, intent).setup().get();
        SquareWorkListFragment hot = shownPage(relevance, "relevance");
        assertEquals(1, hot.works.size());
        assertEquals("2001", hot.works.get(0).id);
        // The screen is still open before the delete.
        assertFalse(relevance.isFinishing());

        deleteInDetail(relevance, hot);
        // currentPage is used here instead of shownPage, because after the delete the list can be
        // empty and shownPage would wait until it times out.
        assertTrue(AppTestSupport.waitFor(() -> {
            SquareWorkListFragment page = currentPage(relevance, "relevance");
            return page != null && page.works != null && !lists(page, "2001");
        }));
    }
}
