/*
 * Walks the shop chain from ChooseImgActivity, opened with a productId and webData JSON, to a paid
 * order. With FRAME or PHONE_SHELL, Next opens ShopDiyActivity; with POSTCARDS it opens
 * OrderDetailActivity directly. Submitting the form starts PayActivity, whose channel dialog leads
 * to PaymentActivity, and each result is passed back by hand. setUp starts the server and signs in
 * as 1001. tearDown resets the PaymentActivity paid flag, the loading dialog, the server host and
 * the user id so that static state does not carry into the next test. started waits for and takes
 * the next for-result start, and fetchText reads the server's order list page.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.brarolio.colorfill.data.Artwork;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.DiyPreviewHost;
import com.brarolio.server.ReplacementServer;
import com.pingplusplus.android.PaymentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * From the choose screen to a paid order: works chosen for a product (the data its page hands on),
 * the DIY preview of one work, the order form and the payment. The payment stand-in answers unpaid
 * unless a test sets it paid. Lily (1001) has three works on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * webData as the product page hands it on; picsCount is how many works must be chosen, 1 here
     * and 3 for POSTCARDS.
     */
    private static final String FRAME = "{\"productId\":\"3\",\"price\":\"79.00\",\"remark\":\"Black\",\"name\":\"Photo frame\",\"picsCount\":1}";
    private static final String PHONE_SHELL = "{\"productId\":\"1\",\"price\":\"59.00\",\"remark\":\"iPhone 6/6s\",\"name\":\"Phone shell\",\"picsCount\":1}";
    private static final String POSTCARDS = "{\"productId\":\"4\",\"price\":\"29.00\",\"remark\":\"Three works\",\"name\":\"Postcards\",\"picsCount\":3}";

    /**
     * A fresh server per test, so order lists start empty.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppInfo.setUserId("1001");
    }

    @After
    public void tearDown() {
        // Static flags outlive the test, so each is reset here whatever the test changed.
        PaymentActivity.setPaid(false);
        LoadingDialog.dismiss();
        server.stop();
        AppTestSupport.useServerHost(null);
        AppInfo.setUserId(null);
    }

    /** One work in a frame with words: the printed image is uploaded with the order. */
    @Test
    public void oneWorkMakesADiyPreviewWhoseImageIsUploadedWithTheOrder() throws Exception {
        ChooseImgActivity choose = choose(3, FRAME);
        // FRAME needs one work, so a single pick enables Next.
        work(choose, 0).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult diyIntent = started(choose);
        assertEquals(ShopDiyActivity.class.getName(), diyIntent.intent.getComponent().getClassName());
        // The DIY screen is started for a result under request code 1016, and the order screen
        // started from it uses the same code.
        assertEquals(1016, diyIntent.requestCode);

        ShopDiyActivity diy = Robolectric.buildActivity(ShopDiyActivity.class, diyIntent.intent).setup().get();
        View frame = diy.findViewById(R.id.gift_painting_panel);
        // A frame product shows the painting panel and hides the phone panel.
        assertTrue(frame.isShown());
        assertFalse(diy.findViewById(R.id.gift_phone_panel).isShown());
        // The work's image loads asynchronously; the order step expects it shown.
        assertTrue(AppTestSupport.waitFor(() -> ((ImageView) frame.findViewById(R.id.iv_base_image)).getDrawable() != null));

        // without words the user is asked first
        diy.findViewById(R.id.tv_confirm_order).performClick();
        // Idling commits the "no_words" dialog so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ask = diy.getSupportFragmentManager().findFragmentByTag("no_words");
        assertNotNull(ask);
        ask.getView().findViewById(R.id.iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog must start nothing.
        assertNull(shadowOf(diy).getNextStartedActivity());

        ((EditText) frame.findViewById(R.id.edt_custom_edit)).setText("For Mum");
        // the words are shown on the work
        assertTrue(AppTestSupport.waitFor(() -> frame.findViewById(R.id.tv_slogan).getWidth() > 0));
        // With words entered and the image shown, confirming now starts the order screen.
        diy.findViewById(R.id.tv_confirm_order).performClick();
        ShadowActivity.IntentForResult orderIntent = started(diy);
        assertEquals(1016, orderIntent.requestCode);
        // The order intent carries the words and two files: the printed image to upload and a
        // preview.
        assertEquals("For Mum", orderIntent.intent.getStringExtra("text"));
        File printed = new File(orderIntent.intent.getStringExtra("imgPath"));
        assertTrue(printed.exists());
        assertTrue(new File(orderIntent.intent.getStringExtra("previewPath")).exists());

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, orderIntent.intent).setup().get();
        fillUsAddress(order);
        order.findViewById(R.id.btn_order_submit).performClick();
        // Submitting creates the order on the server and starts payment; the created order arrives
        // as a serialized Artwork extra.
        Artwork created = (Artwork) payment(order).intent.getSerializableExtra("order");
        assertEquals("Photo frame", created.title);

        // the order list shows the order with the image it was sent
        String list = fetchText(server, "/momi/order/orderListPage.action?uid=1001");
        // The order list page renders each order as "Order <id>: <name>, <price>".
        assertTrue(list.contains("Order " + created.id + ": Photo frame, 79.00"));
        // The first img src on the page is the image uploaded with this order, the only one in the
        // list.
        Matcher image = Pattern.compile("<img src=\"([^\"]+)\"").matcher(list);
        assertTrue(image.find());
        // The served image must be the printed file, byte for byte.
        assertArrayEquals(Files.readAllBytes(printed.toPath()), fetch(image.group(1)));

        // an order from the product page closes the DIY screen and the choose screen
        shadowOf(diy).receiveResult(orderIntent.intent, Activity.RESULT_OK, null);
        // An OK result from the order screen makes the DIY screen finish, and its OK result in
        // turn finishes the choose screen.
        assertTrue(diy.isFinishing());
        shadowOf(choose).receiveResult(diyIntent.intent, Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
    }

    /** A phone shell shows the words as typed, also when a selection is replaced by as many letters. */
    @Test
    public void phoneShellShowsReplacedWords() {
        // Product 1 is the phone shell, which uses the phone panel.
        ChooseImgActivity choose = choose(1, PHONE_SHELL);
        work(choose, 0).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        ShopDiyActivity diy = Robolectric.buildActivity(ShopDiyActivity.class, started(choose).intent).setup().get();
        View shell = diy.findViewById(R.id.gift_phone_panel);
        assertTrue(shell.isShown());
        EditText words = (EditText) shell.findViewById(R.id.edt_custom_edit);
        words.setText("For Mum");
        // Characters 4 to 7 are "Mum"; replacing them with the three letters "Dad" is an edit of
        // equal length.
        words.getText().replace(4, 7, "Dad");
        // getFinalText must reflect the replacement, not just the first setText.
        assertEquals("For Dad", ((DiyPreviewHost) shell).getFinalText());
    }

    /** Words typed on a frame whose work has not arrived make no order yet. */
    @Test
    public void frameWithWordsWaitsForItsWork() {
        ChooseImgActivity choose = choose(3, FRAME);
        work(choose, 0).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        Intent diyIntent = started(choose).intent;
        // Stopping the server before the DIY screen is built keeps its work image from ever
        // loading.
        server.stop();
        ShopDiyActivity diy = Robolectric.buildActivity(ShopDiyActivity.class, diyIntent).setup().get();
        ((EditText) diy.findViewById(R.id.gift_painting_panel).findViewById(R.id.edt_custom_edit)).setText("For Mum");
        diy.findViewById(R.id.tv_confirm_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peek, not get, so nothing is consumed; no order screen may have been started.
        assertNull(shadowOf(diy).peekNextStartedActivityForResult());
    }

    /** The choose screen opens with the product's defaults when its page hands on no data. */
    @Test
    public void chooseScreenOpensWithoutPageData() {
        // A null webData must not close the screen; it falls back to the product's defaults.
        assertFalse(choose(4, null).isFinishing());
    }

    /** A product needs its number of works, and the order every address field. */
    @Test
    public void orderWithAnEmptyRequiredFieldIsRefused() throws Exception {
        // POSTCARDS needs three works; with two chosen, Next shows go_on and starts nothing.
        ChooseImgActivity choose = choose(4, POSTCARDS);
        work(choose, 0).performClick();
        work(choose, 1).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        assertEquals(choose.getString(R.string.choose_material_go_on), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());
        work(choose, 2).performClick();
        // With three chosen, another tap on work 0 shows the full message and leaves the count at
        // 3/3.
        work(choose, 0).performClick();
        assertEquals(choose.getString(R.string.choose_material_full), ShadowToast.getTextOfLatestToast());
        assertEquals("Next (3/3)", ((android.widget.TextView) choose.findViewById(R.id.btn_next)).getText().toString());

        // Next with the full choice goes straight to the order form, with no DIY step.
        OrderDetailActivity order = next(choose);
        fillUsAddress(order);
        ((EditText) order.findViewById(R.id.edt_city_usa)).setText(" ");
        order.findViewById(R.id.btn_order_submit).performClick();
        // A city of only a space counts as empty: the form is refused with a toast before any
        // loading dialog or request.
        assertEquals(order.getString(R.string.shop_order_invalidate), ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShowing());
        assertNull(shadowOf(order).getNextStartedActivity());
        // The server must not have received any order.
        assertTrue(fetchText(server, "/momi/order/orderListPage.action?uid=1001").contains("No orders yet."));
    }

    /** In China: the city form; the order is created unpaid and the payment stand-in leaves it so. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void completeOrderIsCreatedUnpaidAndStaysUnpaidAfterPaying() throws Exception {
        // Under the zh-rCN qualifier the order form shows the Chinese address layout and hides the
        // US one.
        OrderDetailActivity order = next(chooseAll(4, POSTCARDS));
        assertTrue(order.findViewById(R.id.layout_ui_cn).isShown());
        assertFalse(order.findViewById(R.id.layout_ui_us).isShown());
        Spinner provinces = (Spinner) order.findViewById(R.id.spinner_province);
        Spinner cities = (Spinner) order.findViewById(R.id.spinner_city);
        // Choosing province 1 refills the city spinner; idling lets that happen before item 1,
        // "Xuhui", is read.
        provinces.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xuhui", cities.getAdapter().getItem(1));
        cities.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) order.findViewById(R.id.edt_receiver)).setText("Lily");
        ((EditText) order.findViewById(R.id.edt_phone_number)).setText("13800000000");
        ((EditText) order.findViewById(R.id.edt_address)).setText("1 Road");
        order.findViewById(R.id.btn_order_submit).performClick();

        ShadowActivity.IntentForResult pay = payment(order);
        Artwork created = (Artwork) pay.intent.getSerializableExtra("order");
        // The order is created unpaid, before any payment runs.
        assertFalse(server.isOrderPaid(created.id));
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        PayChannelDialog channels = channels(payActivity);
        assertTrue(channels.getView().findViewById(R.id.rg_pay_channel).isShown());
        ((android.widget.RadioGroup) channels.getView().findViewById(R.id.rg_pay_channel)).check(R.id.rb_channel_wx);
        // wx is checked first, so confirming sends a charge for the wx channel.
        channels.getView().findViewById(R.id.iv_ok).performClick();

        Intent charge = payWithStandIn(payActivity);
        // The charge JSON names the chosen channel and uses the order's id as order_no.
        JSONObject chargeJson = new JSONObject(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals("wx", chargeJson.getString("channel"));
        assertEquals(created.id, chargeJson.getString("order_no"));
        // With the paid flag left false, PayActivity finishes RESULT_CANCELED and shows a "not
        // available" toast.
        assertTrue(payActivity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payActivity).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));

        // The cancelled result reaches the order screen; no "success" fragment may appear and the
        // server keeps the order unpaid.
        shadowOf(order).receiveResult(pay.intent, Activity.RESULT_CANCELED, shadowOf(payActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(order.getSupportFragmentManager().findFragmentByTag("success"));
        assertFalse(server.isOrderPaid(created.id));
        assertTrue(fetchText(server, "/momi/order/orderListPage.action?uid=1001")
                .contains("Order " + created.id + ": Postcards, 29.00"));
        assertTrue(fetchText(server, "/momi/order/orderListPage.action?uid=1001").contains(", unpaid"));
    }

    /** Once a test sets the payment through, the order is paid and the success screen opens the order list. */
    @Test
    public void paidOrderShowsTheSuccessScreen() throws Exception {
        OrderDetailActivity order = next(chooseAll(4, POSTCARDS));
        fillUsAddress(order);
        order.findViewById(R.id.btn_order_submit).performClick();
        ShadowActivity.IntentForResult pay = payment(order);
        Artwork created = (Artwork) pay.intent.getSerializableExtra("order");
        // Both the client-side PaymentActivity flag and the server's record are set paid.
        PaymentActivity.setPaid(true);
        server.setPaid(created.id);

        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        PayChannelDialog channels = channels(payActivity);
        // outside China only PayPal is offered
        assertTrue(channels.getView().findViewById(R.id.layout_paypal).isShown());
        channels.getView().findViewById(R.id.iv_ok).performClick();
        payWithStandIn(payActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(payActivity).getResultCode());
        // The server learns of the payment asynchronously, so the check polls.
        assertTrue(AppTestSupport.waitFor(() -> server.isOrderPaid(created.id)));

        // An OK result makes the order screen add the "success" fragment.
        shadowOf(order).receiveResult(pay.intent, Activity.RESULT_OK, shadowOf(payActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment success = order.getSupportFragmentManager().findFragmentByTag("success");
        assertTrue(success instanceof ShoppingSuccessFragment);
        success.getView().findViewById(R.id.iv_ok).performClick();
        Intent web = shadowOf(order).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Its OK button opens the order list in WebActivity through a signed URL, and the order
        // screen finishes with RESULT_OK.
        assertTrue(web.getStringExtra("url").contains("/momi/order/orderListPage.action?sign="));
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertTrue(fetchText(server, "/momi/order/orderListPage.action?uid=1001").contains(", paid"));
    }

    /** The choose screen as the product page opens it, once the user's works are listed. */
    private static ChooseImgActivity choose(int productId, String webData) {
        // Built as the product page builds it, with productId and the webData JSON as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseImgActivity.class)
                .putExtra("productId", productId).putExtra("webData", webData);
        ChooseImgActivity choose = Robolectric.buildActivity(ChooseImgActivity.class, intent).setup().get();
        // Waits until the works list has more than one child and loading has ended, so work()
        // finds rows to click.
        assertTrue(AppTestSupport.waitFor(() -> ShelfFragmentTest.myWorks(choose) != null
                && ShelfFragmentTest.myWorks(choose).getChildCount() > 1 && !LoadingDialog.isShowing()));
        return choose;
    }

    private static ChooseImgActivity chooseAll(int productId, String webData) {
        ChooseImgActivity choose = choose(productId, webData);
        // Chooses works 0, 1 and 2, which POSTCARDS needs.
        for (int i = 0; i < 3; i++) {
            work(choose, i).performClick();
        }
        return choose;
    }

    /** The picture of the user's i-th work (two per row). */
    private static View work(ChooseImgActivity choose, int i) {
        ListView list = ShelfFragmentTest.myWorks(choose);
        // Two works per row: row i / 2, column i % 2; for example, i = 2 is row 1, column 0.
        return ((ViewGroup) list.getChildAt(i / 2)).getChildAt(i % 2).findViewById(R.id.image);
    }

    /** Next on the choose screen opens the order of the chosen works. */
    private static OrderDetailActivity next(ChooseImgActivity choose) {
        choose.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult opened = started(choose);
        assertEquals(OrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, opened.intent).setup().get();
        // The form can be filled only once the province list and extraInfo have loaded.
        assertTrue(AppTestSupport.waitFor(() -> order.provinces != null && order.extraInfo != null));
        return order;
    }

    private static void fillUsAddress(OrderDetailActivity order) {
        // Waits for extraInfo before typing, like next() does, for orders built without next().
        assertTrue(AppTestSupport.waitFor(() -> order.extraInfo != null));
        ((EditText) order.findViewById(R.id.edt_receiver_usa)).setText("Lily Wang");
        ((EditText) order.findViewById(R.id.edt_phone_usa)).setText("555-0100");
        ((EditText) order.findViewById(R.id.edt_address1_usa)).setText("1 Main St");
        ((EditText) order.findViewById(R.id.edt_city_usa)).setText("Springfield");
        ((EditText) order.findViewById(R.id.edt_post_usa)).setText("12345");
    }

    /** Waits for the activity to start another for a result and takes it (the started lists are shared). */
    private static ShadowActivity.IntentForResult started(Activity activity) {
        // peek waits without consuming; the intent is then taken and the rest cleared so the next
        // call sees only newer starts.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        return next;
    }

    /** The created order's payment. */
    private static ShadowActivity.IntentForResult payment(OrderDetailActivity order) {
        ShadowActivity.IntentForResult pay = started(order);
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Orders are paid under pay_type 1; the default of 0 makes a missing extra fail.
        assertEquals(1, pay.intent.getIntExtra("pay_type", 0));
        return pay;
    }

    private static PayChannelDialog channels(PayActivity pay) {
        // Idling commits the "pay_channel" dialog before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PayChannelDialog dialog = (PayChannelDialog) pay.getSupportFragmentManager().findFragmentByTag("pay_channel");
        assertNotNull(dialog);
        return dialog;
    }

    /** Runs the Ping++ stand-in on the charge and hands its answer back; returns the charge's intent. */
    private static Intent payWithStandIn(PayActivity pay) {
        ShadowActivity.IntentForResult started = started(pay);
        // The charge goes out under request code 1020 to WXPayEntryActivity in the app's package.
        // PaymentActivity is built from that intent, and its result code and intent are delivered
        // back to PayActivity.
        assertEquals(1020, started.requestCode);
        assertEquals(pay.getPackageName() + ".wxapi.WXPayEntryActivity", started.intent.getComponent().getClassName());
        PaymentActivity stand = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadowOf(pay).receiveResult(started.intent, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        return started.intent;
    }

    /**
     * Reads the whole response body; the stream is closed by try-with-resources.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String fetchText(ReplacementServer server, String path) throws IOException {
        return new String(fetch("http://" + server.host() + path), StandardCharsets.UTF_8);
    }
}
