package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarolio.billing.BillingHelper;
import com.brarolio.colorfill.data.Artwork;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.ChargeRequest;
import com.brarolio.colorfill.request.VerifyPaymentRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment without a layout of its own (a translucent screen). Pay type 0 buys a template through
 * Google Play billing and answers RESULT_OK once it is paid, RESULT_CANCELED otherwise. Pay type 1
 * pays a created order ("order") through Ping++ on the channel the user picks, with the same
 * answers.
 */
public class PayActivity extends BaseActivity {

    boolean inMarket;
    boolean purchasing;
    String nameSuffix;
    com.umeng.fb.model.Conversation uploader;
    private BillingHelper billingHelper;
    private Artwork order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new com.umeng.fb.FeedbackAgent(this).getDefaultConversation();
        // Without pay_type the default 0 picks the template path.
        if (getIntent().getIntExtra("pay_type", 0) == 0) {
            payTemplate((TemplateInfo) getIntent().getSerializableExtra("template_info"));
        } else {
            handleOrder(this, (Artwork) getIntent().getSerializableExtra("order"));
        }
    }

    private void payTemplate(TemplateInfo info) {
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new PurchaseCheckCallback(this, billingHelper, info));
    }

    static void launchPurchase(PayActivity activity, BillingHelper billingHelper, TemplateInfo info) {
        // Marked before billing takes over the screen.
        activity.purchasing = true;
        // productId "p1" gives the SKU "com.brarolio.fillcolor.p1".
        billingHelper.launchPurchaseFlow("com.brarolio.fillcolor." + info.productId, info.tid,
                new PurchaseResultCallback(activity, info));
    }

    void setPurchased(boolean purchased) {
        // Both paths end here; the caller gets RESULT_OK only for a payment.
        setResult(purchased ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    // The order path: PayInfoCallback or the order screen hands over the created order,
    // PayWebCallback the chosen channel (PayPal only outside China).
    static void handleOrder(PayActivity activity, Artwork order) {
        activity.order = order;
        // PayPal is offered only when the locale is not Chinese.
        PayChannelDialog.newInstance(!MiscUtils.isChineseLocale()).setListener(new PayWebCallback(activity, order))
                .show(activity.getSupportFragmentManager(), "pay_channel");
    }

    static void submitArtwork(PayActivity activity, Artwork order) {
        activity.finish();
    }

    // The charge goes to Ping++ (WeChatPayCallback), which answers in onActivityResult.
    static void submitArtworkWithName(PayActivity activity, Artwork order, String channel) {
        LoadingDialog.show(activity);
        new ChargeRequest(channel, order.id).execute(new WeChatPayCallback(activity));
    }

    // Ping++ answers pay_result "success", "fail", "cancel" or "invalid"; a success is verified
    // with the server, which then holds the order paid.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1020) {
            // A null data is handled like a failure with no message.
            String result = data == null ? null : data.getStringExtra("pay_result");
            if ("success".equals(result)) {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("pay_result", result);
                    // order must have been set by handleOrder before the payment result arrives.
                    answer.put("order_no", order.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new VerifyPaymentRequest(answer.toString()).execute(new NoOpPayCallback(this));
                // The screen finishes without waiting for the verification answer, which
                // NoOpPayCallback receives.
                setPurchased(true);
            } else {
                if (data != null) {
                    String message = data.getStringExtra("extra_msg");
                    // extra_msg is preferred; error_msg is shown when it is empty.
                    ToastUtils.showToast(TextUtils.isEmpty(message) ? data.getStringExtra("error_msg") : message);
                }
                setPurchased(false);
            }
        }
    }

    void onPayCanceled() {
        finish();
    }

    void upload() {
        uploader.sync(new FeedbackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingHelper exists only on the template path.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }
}
