/*
 * Receives a template's details for the template screen. Only when status is STATUS_OK and
 * resultStatus is 0 does it replace the screen's templateInfo and redraw the view; otherwise it
 * shows the server reason or the transport message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.TlDetailResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class TemplateLoadCallback implements HttpRequest.RequestCallback {

    final TemplateActivity activity;

    TemplateLoadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();

        TlDetailResponse wr = (TlDetailResponse) response;
        if (wr.status == HttpResponse.STATUS_OK) {
            if (wr.resultStatus == 0) {
                activity.templateInfo = wr.template;
                activity.refreshView();

            } else {
                ToastUtils.showToast(wr.reason);
            }

        } else {
            ToastUtils.showToast(wr.message);
        }
    }
}
