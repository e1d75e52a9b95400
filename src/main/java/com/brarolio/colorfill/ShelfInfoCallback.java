/*
 * Handles the product list reply for ShelfActivity. It closes the loading dialog and toasts the
 * message when the status fails; otherwise it stores the product list in the activity and calls
 * onProductsLoaded.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.ProductListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class ShelfInfoCallback implements BaseRequest.RequestCallback {
    final ShelfActivity activity;


    ShelfInfoCallback(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        LoadingDialog.dismiss();
        // No resultStatus is checked here, so any OK status is treated as success.
        if (baseResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(baseResponse.message);
            return;
        }
        ProductListResponse productListResponse = (ProductListResponse) baseResponse;
        this.activity.productList = productListResponse.productList;
        this.activity.onProductsLoaded();
    }
}
