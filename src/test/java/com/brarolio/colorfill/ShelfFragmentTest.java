/*
 * Tests the personalization tab and ShelfActivity against a ReplacementServer that setUp starts
 * and tearDown stops. Each test either launches MainActivity on tab 3 or builds an activity from
 * an intent. Robolectric does not render the BridgeWebView's product pages, so showPage fetches
 * the loaded URL itself and reports the page title to the web view's chrome client. callPage finds
 * the page's callHandler call and invokes the bridge's native side the way the page script would.
 * pressPageButton chains the two to reach ChooseImgActivity. tearDown resets the loading dialog,
 * the server host and the user id, which are shared across tests.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.MomiTabHost;
import com.brarolio.server.ReplacementServer;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.umeng.fb.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The personalization tab and the shelf of one work: the products from the server, a product's page
 * in the JS bridge's web view, whose button leads (signed in) to choosing works; the wish box.
 * Lily (1001) has three works on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        // The server that AppTestSupport.startServer returns is kept so tearDown can stop it.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        LoadingDialog.dismiss();
        server.stop();
        // The host is cleared after the server stops, so a later test does not reach a server that
        // is down.
        AppTestSupport.useServerHost(null);
        AppInfo.setUserId(null);
    }

    /** From the launcher: the Postcards row opens its page, whose button opens the choose screen. */
    @Test
    public void productFromTheShelfReachesTheChooseScreen() throws Exception {
        AppInfo.setUserId("1001");
        MainActivity main = launch();
        ListView products = shelfList(main);
        // The count leaves out the footer rows, which leaves the four products.
        assertEquals(4, products.getAdapter().getCount() - products.getFooterViewsCount());

        // Position 3 is the fourth product, Postcards, which the test expects to have productId 4.
        products.performItemClick(products.getChildAt(3), 3, 3);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        // A request started from a support fragment has the fragment's index in its upper 16 bits,
        // so only the low 16 bits hold the code 1009.
        assertEquals(1009, opened.requestCode & 0xffff);
        assertEquals(4, opened.intent.getIntExtra("productId", 0));

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, opened.intent).setup().get();
        String page = showPage(detail);
        // The page text and the title set from onReceivedTitle both come from the fetched page.
        assertTrue(page.contains("A set of three postcards"));
        assertEquals("Postcards", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        ChooseImgActivity choose = pressPageButton(detail);
        assertEquals(4, choose.getIntent().getIntExtra("productId", 0));
        // webData is the JSON that the page passed through the bridge. Its picsCount of 3 is why
        // the header reads "Choose 3 (0 chosen)".
        assertEquals(3, new JSONObject(choose.getIntent().getStringExtra("webData")).getInt("picsCount"));
        assertEquals("Choose 3 (0 chosen)", ((TextView) choose.findViewById(R.id.tv_top)).getText().toString());
        // The user's works load after the screen opens, so the test polls until the visible list
        // has rows.
        assertTrue(AppTestSupport.waitFor(() -> myWorks(choose) != null && myWorks(choose).getChildCount() > 0));
    }

    /** Signed out, the page's button sends the user to sign in and chooses nothing. */
    @Test
    public void signedOutUserIsSentToSigninFromTheProductPage() throws Exception {
        // No user id is set, so the page's button meets a signed-out user.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", 1))
                .setup().get();
        callPage(detail, showPage(detail));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(detail.getString(R.string.need_signin), ShadowToast.getTextOfLatestToast());
        // Sign-in is the only activity started; nothing leads on to the choose screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Right after an upload the shelf loads the work; a product's page then chooses it already. */
    @Test
    public void shelfOfAnUploadedWorkOpensProductsWithTheWorkChosen() throws Exception {
        AppInfo.setUserId("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class)
                .putExtra("pid", "2001").putExtra("isMine", true);
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class, intent).setup().get();
        // The work's details and its product list arrive separately, and the test waits for both
        // before it checks the layout.
        assertTrue(AppTestSupport.waitFor(() -> shelf.worksDetail != null && shelf.productList != null));
        assertTrue(shelf.findViewById(R.id.layout_material).isShown());
        assertTrue(shelf.findViewById(R.id.btn_back).isShown());

        ListView products = (ListView) shelf.findViewById(R.id.lv_products);
        products.performItemClick(products.getChildAt(0), 0, 0);
        Intent opened = shadowOf(shelf).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("productId", 0));
        // The product intent carries the shelf's work as the "paint" extra, with the same id 2001
        // as the shelf's pid.
        assertEquals("2001", ((Template) opened.getSerializableExtra("paint")).id);

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup().get();
        ChooseImgActivity choose = pressPageButton(detail);
        Gallery chosen = (Gallery) choose.findViewById(R.id.gallery);
        // The shelf's work arrives already chosen, so the gallery has one item and the header
        // reads "Choose 1 (1 chosen)".
        assertEquals(1, chosen.getAdapter().getCount());
        assertEquals("Choose 1 (1 chosen)", ((TextView) choose.findViewById(R.id.tv_top)).getText().toString());

        // leaving the shelf is confirmed first
        shelf.onBackPressed();
        // The first back press only asks for confirmation; the shelf finishes after OK is pressed
        // in the "exit" dialog.
        assertTrue(!shelf.isFinishing());
        confirm(shelf, "exit");
        assertTrue(shelf.isFinishing());
    }

    /** A wish from the footer row goes to the feedback stand-in, tagged with the user and "_commerce". */
    @Test
    public void wishBoxSendsTheWishAsFeedback() {
        AppInfo.setUserId("1001");
        MainActivity main = launch();
        ListView products = shelfList(main);
        View inputLayout = main.findViewById(R.id.input_layout);
        assertEquals(View.GONE, inputLayout.getVisibility());

        // the footer row, after the products
        products.getAdapter().getView(products.getAdapter().getCount() - 1, null, products).performClick();
        assertEquals(View.VISIBLE, inputLayout.getVisibility());
        ((EditText) main.findViewById(R.id.comment_edit)).setText("  A mug, please ");
        main.findViewById(R.id.btn_send).performClick();
        // Idling the main looper lets the send finish before the stored reply and the toast are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        List<com.umeng.fb.model.Reply> replies = new Conversation(main).getReplyList();
        // The wish is trimmed, then "#", the user id and "_commerce" are added. For example, "  A
        // mug, please " becomes "A mug, please#1001_commerce". The input box is cleared
        // afterwards.
        assertEquals("A mug, please#1001_commerce", replies.get(replies.size() - 1).content);
        assertEquals(main.getString(R.string.ok), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) main.findViewById(R.id.comment_edit)).getText().toString());
    }

    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts MainActivity the way the home screen would, before
        // tab 3 is selected.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((MomiTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        return main;
    }

    /** The personalization tab's product list, once the products are shown. */
    private static ListView shelfList(MainActivity main) {
        // The test polls until the "personalization" fragment has its products and its list holds
        // more than one child row.
        assertTrue(AppTestSupport.waitFor(() -> {
            ShelfFragment shelf = (ShelfFragment) main.getSupportFragmentManager().findFragmentByTag("personalization");
            return shelf != null && shelf.products != null && ((ListView) shelf.getView().findViewById(R.id.lv_products))
                    .getChildCount() > 1;
        }));
        return (ListView) main.findViewById(R.id.lv_products);
    }

    /** Loads the page that the web view was given, as its engine would, and reports its title. */
    static String showPage(ProductDetailActivity detail) throws IOException {
        BridgeWebView web = (BridgeWebView) detail.findViewById(R.id.webView);
        // getLastLoadedUrl is the URL the activity passed to the web view. It must exist before
        // the page can be fetched.
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first <title> on a single line is taken and handed to onReceivedTitle, as the engine
        // would do once the page loads.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        return page;
    }

    /** Runs the page button's script call: callHandler(name, data, callback) through the bridge. */
    static void callPage(ProductDetailActivity detail, String page) {
        // The pattern expects callHandler('name', 'data', function with single quotes. The data
        // has its \' escapes turned back into quotes before it reaches the native side, with
        // "cb_1" as the callback id.
        Matcher call = Pattern.compile("callHandler\\('(\\w+)', '(.*)', function").matcher(page);
        assertTrue(call.find());
        BridgeWebView web = (BridgeWebView) detail.findViewById(R.id.webView);
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("_jsBridgeNative"))
                .call(call.group(1), call.group(2).replace("\\'", "'"), "cb_1");
        // Idling the main looper lets the handler's work, such as starting an activity or showing
        // a toast, happen before callers check it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's button, signed in: the choose screen opens for the product. */
    static ChooseImgActivity pressPageButton(ProductDetailActivity detail) throws IOException {
        callPage(detail, showPage(detail));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseImgActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseImgActivity.class, next).setup().get();
    }

    /** The list of the user's own works on the choose screen. */
    static ListView myWorks(ChooseImgActivity choose) {
        // Only a WorkListFragment that has a view and is user-visible counts. Its list is returned
        // only while shown; otherwise null is returned, so a waitFor caller keeps polling.
        for (android.support.v4.app.Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkListFragment && f.getView() != null && f.getUserVisibleHint()) {
                ListView list = (ListView) f.getView().findViewById(R.id.list);
                return list.isShown() ? list : null;
            }
        }
        return null;
    }

    /** Presses OK on the confirm dialog shown under the tag. */
    static void confirm(Activity activity, String tag) {
        // Idling first lets the dialog's fragment transaction commit, so findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.iv_ok).performClick();
    }
}
