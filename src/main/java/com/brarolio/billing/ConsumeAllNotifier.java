/*
 * Runnable, posted by ConsumeTask to its handler, that passes every purchase and its parallel
 * result list to the multi-consume listener.
 */
package com.brarolio.billing;

import java.util.List;

class ConsumeAllNotifier implements Runnable {
  final ConsumeTask parent;
  final List results;

  ConsumeAllNotifier(ConsumeTask parent, List results) {
    this.parent = parent;
    this.results = results;
  }

  @Override
  public void run() {
    parent.allListener.onConsumeMultiFinished(parent.purchases, results);
  }
}
