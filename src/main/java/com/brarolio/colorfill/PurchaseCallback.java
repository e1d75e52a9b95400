/*
 * Handles the server reply to a template purchase from ShopListFragment. On success it marks the
 * template as purchased, refreshes the list and hands off to ShopListFragment.purchaseTemplate. On
 * failure it closes the loading dialog and shows the server's reason or message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.BuyTemplateResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class PurchaseCallback implements HttpRequest.RequestCallback {

    final TemplateInfo template;
    final ShopListFragment owner;

    PurchaseCallback(ShopListFragment owner, TemplateInfo template) {
        this.owner = owner;
        this.template = template;
    }

    @Override
    public void onResponse(HttpResponse response2) {
        BuyTemplateResponse response = (BuyTemplateResponse) response2;
        // Compares status with the literal 0, not with HttpResponse.STATUS_OK as the login
        // callbacks do.
        if (response.status == 0) {
            if (response.resultStatus == 0) {
                // The shared TemplateInfo is changed in place, so the adapter shows the new state
                // after notifyDataSetChanged.
                template.status = TemplateInfo.Status.PURCHASED;
                owner.adapter.notifyDataSetChanged();
                ShopListFragment.purchaseTemplate(owner, template);
            } else {
                // The loading dialog is closed only on the failure paths in this method.
                LoadingDialog.dismiss();
                ToastUtils.showToast(response.reason);
            }
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(response.message);
        }
    }
}
