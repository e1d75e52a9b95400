/*
 * Handles the reply to creating an order. The loading dialog is dismissed first. Only a reply
 * passing both status checks opens payment with the returned order details; any failure shows a
 * toast instead.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.CreateOrderResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class OrderSaveResponseHandler implements HttpRequest.RequestCallback{

	@Override
	public void onResponse(HttpResponse response) {
		LoadingDialog.dismiss();

		// The cast happens before any status check, so the request must deliver a
		// CreateOrderResponse here even on failure.
		final CreateOrderResponse result = (CreateOrderResponse) response;
		if (result.status == 0) {
			// status is the transport result and resultStatus the business result; each failure shows
			// its own text field.
			if (result.resultStatus == 0) {
				OrderDetailActivity.openPayment(activity, result.orderDetail);
			} else {
				ToastUtils.showToast(result.reason);
			}
		} else {
			ToastUtils.showToast(result.message);
		}
	}

	OrderSaveResponseHandler(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	final OrderDetailActivity activity;
}
