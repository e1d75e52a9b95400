package com.brarolio.colorfill;

import android.os.Bundle;

import com.brarolio.billing.BillingHelper;
import com.brarolio.colorfill.data.Artwork;
import com.brarolio.colorfill.data.TemplateInfo;

/**
 * Payment without a layout of its own (a translucent screen). Pay type 0 buys a template through
 * Google Play billing and answers RESULT_OK once it is paid, RESULT_CANCELED otherwise.
 */
public class PayActivity extends BaseActivity {

    boolean inMarket;
    boolean purchasing;
    String nameSuffix;
    com.umeng.fb.model.Conversation uploader;
    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new com.umeng.fb.FeedbackAgent(this).getDefaultConversation();
        if (getIntent().getIntExtra("pay_type", 0) == 0) {
            payTemplate((TemplateInfo) getIntent().getSerializableExtra("template_info"));
        } else {
            // The order path (other pay types) is not built yet.
            finish();
        }
    }

    private void payTemplate(TemplateInfo info) {
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new PurchaseCheckCallback(this, billingHelper, info));
    }

    static void launchPurchase(PayActivity activity, BillingHelper billingHelper, TemplateInfo info) {
        activity.purchasing = true;
        billingHelper.launchPurchaseFlow("com.brarolio.fillcolor." + info.productId, info.tid,
                new PurchaseResultCallback(activity, info));
    }

    void setPurchased(boolean purchased) {
        setResult(purchased ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    // The order path: PayInfoCallback hands over the created order, PayWebCallback the chosen
    // channel. Until the order screens are built, these end the payment unpaid.
    static void handleOrder(PayActivity activity, Artwork order) {
        activity.finish();
    }

    static void submitArtwork(PayActivity activity, Artwork order) {
        activity.finish();
    }

    static void submitArtworkWithName(PayActivity activity, Artwork order, String channel) {
        activity.finish();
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
        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }
}
