/*
 * Consumes a list of purchases one at a time on whatever thread runs it, then delivers the
 * outcomes on the given handler's thread. Each purchase adds one BillingResult in the same order,
 * either code 0 on success or the exception's result, so results stay index-aligned with purchases
 * for both notifiers. helper.endAsync() runs after the loop and before any notifier is posted.
 */
package com.brarolio.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask implements Runnable {
  final BillingHelper helper;
  final List purchases;
  final BillingHelper.OnConsumeFinishedListener singleListener;
  final Handler handler;
  final BillingHelper.OnConsumeMultiFinishedListener allListener;

  ConsumeTask(BillingHelper helper, List purchases,
      BillingHelper.OnConsumeFinishedListener singleListener,
      Handler handler, BillingHelper.OnConsumeMultiFinishedListener allListener) {
    this.helper = helper;
    this.purchases = purchases;
    this.singleListener = singleListener;
    this.handler = handler;
    this.allListener = allListener;
  }

  @Override
  public void run() {
    List results = new ArrayList();
    for (Iterator<Purchase> it = purchases.iterator(); it.hasNext();) {
      Purchase purchase = it.next();
      try {
        // A failed consume does not stop the loop; the exception's result takes that purchase's
        // slot.
        helper.consume(purchase);
        results.add(new BillingResult(0,
            "Successful consume of sku " + purchase.getSku()));
      } catch (BillingException e) {
        results.add(e.getResult());
      }
    }

    helper.endAsync();

    // Notifiers are posted only while the helper is not disposed, and both may be posted when both
    // listeners are set.
    if (!helper.disposed && singleListener != null) {
      handler.post(new ConsumeSuccessNotifier(this, results));
    }
    if (!helper.disposed && allListener != null) {
      handler.post(new ConsumeAllNotifier(this, results));
    }
  }
}
