package com.brarolio.colorfill;

/**
 * Posted task that reports the purchase for the order screen.
 */
class OrderDetailRefresher implements Runnable{

	@Override
	public void run() {
		activity.reportPurchase();
	}

	OrderDetailRefresher(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	final OrderDetailActivity activity;
}
