package com.brarolio.colorfill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.widgets.MomiTabHost;
import com.brarolio.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// scratch run (not committed)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShelfScratchRun {

    @Test
    public void run() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        try {
            AppInfo.setUserId("1001");
            for (int product = 1; product <= 4; product++) {
                flow(server, product);
            }
        } finally {
            server.stop();
        }
    }

    private void flow(ReplacementServer server, int product) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((MomiTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_products) != null
                && ((ListView) main.findViewById(R.id.lv_products)).getChildCount() > 1);
        shot(main, "p" + product + "_1_shelf");
        ListView products = (ListView) main.findViewById(R.id.lv_products);
        products.performItemClick(null, product - 1, product - 1);
        Intent i = shadowOf(main).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        ChooseImgActivity choose = ShelfFragmentTest.pressPageButton(detail);
        AppTestSupport.waitFor(() -> ShelfFragmentTest.myWorks(choose) != null);
        AppTestSupport.waitFor(() -> false == com.brarolio.colorfill.utils.LoadingDialog.isShowing());
        ListView works = ShelfFragmentTest.myWorks(choose);
        View row = works.getChildAt(0);
        View cell = ((android.view.ViewGroup) row).getChildAt(0).findViewById(R.id.image);
        cell.performClick();
        if (product == 4) {
            ((android.view.ViewGroup) row).getChildAt(1).findViewById(R.id.image).performClick();
            ((android.view.ViewGroup) works.getChildAt(1)).getChildAt(0).findViewById(R.id.image).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        shot(choose, "p" + product + "_2_choose");
        choose.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        System.out.println("next: " + next);
        Activity order;
        if (product != 4) {
            ShopDiyActivity diy = Robolectric.buildActivity(ShopDiyActivity.class, next).setup().get();
            Thread.sleep(1500);
            AppTestSupport.waitFor(() -> !com.brarolio.colorfill.utils.LoadingDialog.isShowing());
            View edit = diy.findViewById(diy.previewHost instanceof View ? ((View) diy.previewHost).getId() : 0)
                    .findViewById(R.id.edt_custom_edit);
            if (edit != null) {
                ((EditText) edit).setText("Lily 2024");
            }
            shadowOf(Looper.getMainLooper()).idle();
            shot(diy, "p" + product + "_3_diy");
            diy.findViewById(R.id.tv_confirm_order).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shot(diy, "p" + product + "_3b_diy_confirm");
            AppTestSupport.waitFor(() -> shadowOf(diy).peekNextStartedActivity() != null);
            next = shadowOf(diy).getNextStartedActivity();
            System.out.println("order intent: " + next + " " + (next == null ? "" : next.getExtras()));
            if (next == null) {
                return;
            }
        }
        order = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        final Activity o = order;
        AppTestSupport.waitFor(() -> !com.brarolio.colorfill.utils.LoadingDialog.isShowing());
        ((EditText) order.findViewById(R.id.edt_receiver_usa)).setText("Lily Wang");
        ((EditText) order.findViewById(R.id.edt_phone_usa)).setText("555-0100");
        ((EditText) order.findViewById(R.id.edt_address1_usa)).setText("1 Main St");
        ((EditText) order.findViewById(R.id.edt_city_usa)).setText("Springfield");
        ((EditText) order.findViewById(R.id.edt_post_usa)).setText("12345");
        shadowOf(Looper.getMainLooper()).idle();
        shot(order, "p" + product + "_4_order");
        order.findViewById(R.id.btn_order_submit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        System.out.println("pay intent: " + pay + " toast " + ShadowToast.getTextOfLatestToast());
        if (pay == null) {
            return;
        }
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(payActivity, "p" + product + "_5_pay");
        PayChannelDialog dialog = (PayChannelDialog) payActivity.getSupportFragmentManager().findFragmentByTag("pay_channel");
        dialog.getView().findViewById(R.id.iv_ok).performClick();
        AppTestSupport.waitFor(() -> shadowOf(payActivity).peekNextStartedActivity() != null);
        Intent ping = shadowOf(payActivity).getNextStartedActivity();
        System.out.println("ping: " + ping + " " + ping.getExtras());
        Activity stand = Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, ping).setup().get();
        shadowOf(payActivity).receiveResult(ping, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        System.out.println("pay finishing " + payActivity.isFinishing() + " result " + shadowOf(payActivity).getResultCode()
                + " toast " + ShadowToast.getTextOfLatestToast());
    }

    private static void shot(Activity activity, String name) throws Exception {
        AppTestSupport.waitFor(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("/tmp/shelf-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
