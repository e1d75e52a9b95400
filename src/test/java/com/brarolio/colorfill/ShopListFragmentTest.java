/*
 * Tests the outlines tab. launch() starts MainActivity through AppTestSupport and selects tab 1.
 * shopPage waits for the user-visible ShopListFragment child page that has an adapter and a shown
 * list. template, cell and buyButton find a template by label in that page's data and on screen.
 * Payments go through PayActivity: pay() builds it from the intent the shop started for a result,
 * reads its result and delivers that result back to MainActivity by hand. owned() asks the server
 * directly whether a template id counts as purchased for the current user.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.brarolio.colorfill.data.PushPage;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.data.PushInfo;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.TlDetailRequest;
import com.brarolio.colorfill.request.TlDetailResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.MomiTabHost;

import java.io.File;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The outlines tab from the launcher: the Flowers page (the first category) holds the free Rose and
 * Lotus ($1.99, sku com.brarolio.fillcolor.lotus); the Play store stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListFragmentTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** A free template is taken from its preview, downloaded, listed on the art tab and opened. */
    @Test
    public void freeTemplateGoesToTheArtTabAndOpensForColouring() {
        // addUser returns the new user's id, which becomes the signed-in user.
        AppInfo.setUserId(rule.addUser("Ann"));
        MainActivity main = launch();
        ShopListFragment page = shopPage(main);
        TemplateInfo rose = template(page, "rose");
        assertEquals(TemplateInfo.Status.NORMAL, rose.status);

        // the cell opens the preview over the tabs; its button takes the template
        cell((ListView) page.getView().findViewById(R.id.list), "rose").performClick();
        // A one-element array lets the lambda store the fragment it found, because captured locals
        // must be effectively final.
        Fragment[] preview = new Fragment[1];
        assertTrue(AppTestSupport.waitFor(() -> (preview[0] = main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container)) instanceof ExampleFragment));
        preview[0].getView().findViewById(R.id.btn_buy).performClick();
        File outline = new File(TemplateStorage.emptyTemplatePath("rose"));
        // The test waits until the outline file is on disk and the loading dialog has closed
        // before it checks the new PURCHASED status.
        assertTrue(AppTestSupport.waitFor(() -> outline.exists() && !LoadingDialog.isShowing()));
        assertEquals(TemplateInfo.Status.PURCHASED, rose.status);
        assertTrue(owned("103"));

        tabs(main).setCurrentTab(2);
        // Tab 2 lists the templates taken so far, and the rose's cell is clicked to open it for
        // colouring.
        AppTestSupport.waitFor(() -> artCell(main, "rose") != null);
        artCell(main, "rose").performClick();
        Intent paint = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("rose", ((TemplateInfo) paint.getSerializableExtra("template")).label);
    }

    /** Unpaid, a paid template stays locked and the user is told; paid, it unlocks and downloads. */
    @Test
    public void paidTemplateStaysLockedUntilTheStoreIsPaid() {
        AppInfo.setUserId(rule.addUser("Ann"));
        MainActivity main = launch();
        ShopListFragment page = shopPage(main);
        TemplateInfo lotus = template(page, "lotus");

        buyButton(page, "lotus").performClick();
        // Payment is requested with code 11102. While the store reports unpaid, the result is
        // RESULT_CANCELED, a toast starting "Unable to buy item" is shown, and the template stays
        // NORMAL with no file.
        assertEquals(Activity.RESULT_CANCELED, pay(main, 11102));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to buy item"));
        assertEquals(TemplateInfo.Status.NORMAL, lotus.status);
        assertFalse(owned("106"));
        assertFalse(new File(TemplateStorage.emptyTemplatePath("lotus")).exists());

        // setPaid(true) makes the billing service report payment from now on, so the second
        // attempt returns RESULT_OK.
        IInAppBillingService.bind(main).setPaid(true);
        buyButton(page, "lotus").performClick();
        assertEquals(Activity.RESULT_OK, pay(main, 11102));
        assertTrue(AppTestSupport.waitFor(() -> new File(TemplateStorage.emptyTemplatePath("lotus")).exists()
                && !LoadingDialog.isShowing()));
        assertEquals(TemplateInfo.Status.PURCHASED, lotus.status);
        assertTrue(owned("106"));

        // another account on this device: the store already owns the sku, which counts as paid
        AppInfo.setUserId(rule.addUser("Bob"));
        // Once Bob is signed in, refreshing the page reloads the templates for him, and the lotus
        // must show NORMAL again before he buys it.
        page.onRefresh(null);
        assertTrue(AppTestSupport.waitFor(() -> template(page, "lotus").status == TemplateInfo.Status.NORMAL));
        buyButton(page, "lotus").performClick();
        assertEquals(Activity.RESULT_OK, pay(main, 11102));
        assertTrue(AppTestSupport.waitFor(() -> template(page, "lotus").status == TemplateInfo.Status.PURCHASED
                && !LoadingDialog.isShowing()));
        assertTrue(owned("106"));
    }

    /** Signed out, taking a template opens sign-in and unlocks nothing. */
    @Test
    public void signedOutUserIsSentToSigninFirst() {
        MainActivity main = launch();
        ShopListFragment page = shopPage(main);
        // Intents started during launch are cleared, so the next started activity is the one the
        // buy button caused.
        shadowOf(main).clearNextStartedActivities();

        buyButton(page, "rose").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.need_signin), ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShowing());
    }

    /** A category that the app has no tab for leaves each tab on its own page. */
    @Test
    public void categoryWithoutATabLeavesTheTabsOnTheirPages() {
        rule.server().addCategory("9", "Animals");
        // The test passes when the rose's page still loads after adding category "9", which has no
        // tab.
        template(shopPage(launch()), "rose");
    }

    /** A shop push opens the outlines tab on the pushed category. */
    @Test
    public void shopPushOpensItsCategory() throws Exception {
        PushInfo push = new PushInfo();
        // The push's link page is built from JSON and put into the launch intent as "pushInfo".
        // The app must then show the outlines tab on a page listing castle.
        push.linkPage = new PushPage(new JSONObject("{\"pageType\":5,\"pageParams\":{\"t\":\"4\"}}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.launcherIntent().putExtra("pushInfo", push))
                .setup().get();
        template(shopPage(main), "castle");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("outlines").isVisible());
    }

    /** Runs the payment that the shop asked for and hands its result back; returns the result code. */
    private static int pay(MainActivity main, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // As with any request started from a support fragment, only the low 16 bits are the
        // request code.
        assertEquals(requestCode, started.requestCode & 0xffff);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // PayActivity finishes during setup, so its result code and intent can be read at once.
        assertTrue(pay.isFinishing());
        int result = shadowOf(pay).getResultCode();
        shadowOf(main).receiveResult(started.intent, result, shadowOf(pay).getResultIntent());
        return result;
    }

    private static boolean owned(String tid) {
        TlDetailResponse detail = AppTestSupport.call(new TlDetailRequest(tid));
        return detail.template.status == TemplateInfo.Status.PURCHASED;
    }

    private static MainActivity launch() {
        MainActivity main = AppTestSupport.launchMain();
        tabs(main).setCurrentTab(1);
        return main;
    }

    private static MomiTabHost tabs(Activity main) {
        return (MomiTabHost) main.findViewById(android.R.id.tabhost);
    }

    /** The shown page of the outlines tab, once its templates are listed. */
    private static ShopListFragment shopPage(MainActivity main) {
        ShopListFragment[] page = new ShopListFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            Fragment shop = main.getSupportFragmentManager().findFragmentByTag("outlines");
            // The outlines fragment or its child list may not exist yet; returning false keeps the
            // poll going.
            if (shop == null || shop.getChildFragmentManager().getFragments() == null) {
                return false;
            }
            for (Fragment f : shop.getChildFragmentManager().getFragments()) {
                // Only a user-visible page whose adapter is set is kept. If several match, the
                // last one found wins.
                if (f instanceof ShopListFragment && f.getUserVisibleHint() && ((ShopListFragment) f).adapter != null) {
                    page[0] = (ShopListFragment) f;
                }
            }
            return page[0] != null && page[0].getView().findViewById(R.id.list).isShown();
        }));
        return page[0];
    }

    private static TemplateInfo template(ShopListFragment page, String label) {
        for (TemplateInfo t : page.templates) {
            if (label.equals(t.label)) {
                return t;
            }
        }
        // The method throws instead of returning null, so a missing label fails with its name.
        throw new AssertionError("no " + label + " on the page");
    }

    /** The buy button of the template's cell, as the list shows it. */
    private static View buyButton(ShopListFragment page, String label) {
        View cell = cell((ListView) page.getView().findViewById(R.id.list), label);
        if (cell == null) {
            throw new AssertionError(label + " is not shown");
        }
        // The cell must be laid out; buyButton throws if the list does not show it.
        return cell.findViewById(R.id.btn_buy);
    }

    /** The art tab's cell of the template. */
    private static View artCell(Activity main, String label) {
        return cell((ListView) main.findViewById(R.id.realtabcontent).findViewById(R.id.list), label);
    }

    /** The shown cell of a two-column grid list whose item has the label, or null. */
    private static View cell(ListView list, String label) {
        if (list == null) {
            return null;
        }
        android.widget.ListAdapter adapter = list.getAdapter();
        // When the list has header or footer views, getAdapter returns a HeaderViewListAdapter,
        // which is unwrapped to reach the GridAdapter.
        GridAdapter grid = (GridAdapter) (adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        // The grid puts two items in each list row: item index i is in row i / 2 at column i % 2.
        // For example, index 5 is column 1 of row 2. Only rows currently laid out are searched,
        // and header rows are subtracted from the position, so an item scrolled out of view gives
        // null.
        for (int index = 0; index < grid.getItemCount(); index++) {
            if (label.equals(((TemplateInfo) grid.getItemData(index)).label)) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (list.getPositionForView(row) - list.getHeaderViewsCount() == index / 2) {
                        return ((ViewGroup) row).getChildAt(index % 2);
                    }
                }
            }
        }
        return null;
    }
}
