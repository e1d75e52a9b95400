/*
 * Handles the product list reply for ShelfFragment. The loading dialog is dismissed, then on
 * success the list is stored and bound to the adapter; otherwise the server message is toasted.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;

class ShelfLoadCallback implements com.calberix.lib.http.HttpRequest.RequestCallback {
	final ShelfFragment shelfFragment;

	ShelfLoadCallback(ShelfFragment shelfFragment) {
		this.shelfFragment = shelfFragment;
	}

	@Override
	public void onResponse(com.calberix.lib.http.HttpResponse response) {
		LoadingDialog.dismiss();
		if (response.status == com.calberix.lib.http.HttpResponse.STATUS_OK) {
			// The cast is done only after the status check has passed.
			com.brarolio.colorfill.request.ProductListResponse plResp = (com.brarolio.colorfill.request.ProductListResponse) response;
			shelfFragment.products = plResp.productList;
			shelfFragment.bindAdapter();
		} else
			com.brarolio.colorfill.utils.ToastUtils.showToast(response.message);
	}
}
