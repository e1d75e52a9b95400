package com.brarolio.billing;

/**
 * One inventory query: holds the listener that QueryInventoryTask hands the query's result and
 * inventory to.
 */
class BillingManager {
  /**
   * Set once; QueryInventoryTask reads it to deliver the outcome.
   */
  final BillingHelper.QueryInventoryListener billing;

  BillingManager(BillingHelper.QueryInventoryListener billing) {
    this.billing = billing;
  }
}
