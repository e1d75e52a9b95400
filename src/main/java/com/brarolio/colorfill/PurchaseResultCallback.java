/*
 * Turns a billing purchase result into PayActivity's purchased flag after clearing its purchasing
 * flag. A failure counts as purchased only for response code 7 and always shows the billing
 * message; a success counts only when the SKU matches the prefixed product id.
 */
package com.brarolio.colorfill;

import com.brarolio.billing.BillingHelper;
import com.brarolio.billing.BillingResult;
import com.brarolio.billing.Purchase;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.ToastUtils;

class PurchaseResultCallback implements BillingHelper.PurchaseListener {
    final PayActivity activity;
    final TemplateInfo info;
    PurchaseResultCallback(PayActivity activity, TemplateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase p) {
        activity.purchasing = false;
        if (result.isFailure()) {
            // response code 7: the item is already owned
            if (result.getResponse() == 7) {
                activity.setPurchased(true);
            } else {
                activity.setPurchased(false);
            }
            ToastUtils.showToast(result.getMessage());
        } else if (p.getSku().equals("com.brarolio.fillcolor." + info.productId)) {
            activity.setPurchased(true);
        } else {
            activity.setPurchased(false);
        }
    }
}
