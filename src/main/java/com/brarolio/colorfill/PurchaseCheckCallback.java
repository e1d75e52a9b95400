/*
 * Runs once the billing helper's setup finishes in PayActivity: a failed setup marks the market
 * service unavailable in the shared MarketHelper and shows a toast, while a success marks it
 * available and starts the purchase of the template.
 */
package com.brarolio.colorfill;

import com.brarolio.billing.MarketHelper;
import com.brarolio.billing.BillingHelper;
import com.brarolio.billing.BillingResult;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.ToastUtils;

class PurchaseCheckCallback implements BillingHelper.SetupListener {
    final PayActivity activity;
    final BillingHelper billingHelper;
    final TemplateInfo info;
    PurchaseCheckCallback(PayActivity activity, BillingHelper billingHelper, TemplateInfo info) {
        this.activity = activity;
        this.billingHelper = billingHelper;
        this.info = info;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            MarketHelper.getInstance().setGoogleServiceAvailable(false);
            ToastUtils.showToast(R.string.google_service_unavailable);
        } else {
            MarketHelper.getInstance().setGoogleServiceAvailable(true);
            // The purchase starts only here, after setup succeeded, and uses the same helper that
            // was set up.
            PayActivity.launchPurchase(activity, billingHelper, info);
        }
    }
}
