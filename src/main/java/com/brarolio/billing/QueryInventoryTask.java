/*
 * Runnable that defers one call: when run, it passes its stored result and inventory to
 * queryInventory on the manager's billing object.
 */
package com.brarolio.billing;

class QueryInventoryTask implements Runnable {
  final BillingManager helper;
  final BillingResult result;
  final Inventory inventory;
  QueryInventoryTask(BillingManager helper, BillingResult result, Inventory inventory) {
    this.helper = helper;
    this.result = result;
    this.inventory = inventory;
  }
  @Override
  public void run() {
    helper.billing.queryInventory(result, inventory);
  }
}
