/*
 * Runnable, posted by ConsumeTask to its handler, that reports only the first purchase and the
 * first result to the single-consume listener; later entries are not passed on.
 */
package com.brarolio.billing;

import java.util.List;

class ConsumeSuccessNotifier implements Runnable {
  final ConsumeTask parent;
  final List results;

  ConsumeSuccessNotifier(ConsumeTask parent, List results) {
    this.parent = parent;
    this.results = results;
  }

  @Override
  public void run() {
    parent.singleListener.onConsumeFinished((Purchase) parent.purchases.get(0),
        (BillingResult) results.get(0));
  }
}
