/*
 * Runnable that, when run, has the order screen report the purchase.
 */
package com.brarolio.colorfill;

class PurchaseReportRunnable implements Runnable{

	@Override
	public void run() {
		activity.reportPurchase();
	}

	PurchaseReportRunnable(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	final OrderDetailActivity activity;
}
