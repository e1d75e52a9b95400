/*
 * Handles the server reply to buying a template. On success it marks the screen's template as
 * purchased and starts the download. On failure it dismisses the loading indicator and shows the
 * server reason or the transport message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.BuyTemplateResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class PurchaseCallback2 implements HttpRequest.RequestCallback {

    final TemplateActivity activity;

    PurchaseCallback2(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        BuyTemplateResponse br = (BuyTemplateResponse) response;
        if (br.status == 0) {
            if (br.resultStatus == 0) {
                // Unlike both failure branches, this path leaves the loading indicator showing,
                // and the status is set before the download call.
                activity.templateInfo.status = TemplateInfo.Status.PURCHASED;
                activity.downloadPurchased();

            } else {
                LoadingDialog.dismiss();
                ToastUtils.showToast(br.reason);
            }

        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(br.message);
        }
    }
}
