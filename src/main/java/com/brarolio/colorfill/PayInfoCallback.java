/*
 * Handles the create-order reply in PayActivity: after closing the loading dialog, an order with
 * resultStatus 0 is passed to handleOrder, otherwise the server reason or the transport message is
 * shown.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.CreateOrderResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class PayInfoCallback implements RequestCallback {
    final PayActivity activity;
    PayInfoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        LoadingDialog.dismiss();
        // Transport status 0 is treated as success, and the cast to CreateOrderResponse happens
        // only inside this branch.
        if (rsp.status == 0) {
            CreateOrderResponse response = (CreateOrderResponse)rsp;
            if (response.resultStatus == 0) {
                PayActivity.handleOrder(activity, response.orderDetail);
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(rsp.message);
        }
    }
}
