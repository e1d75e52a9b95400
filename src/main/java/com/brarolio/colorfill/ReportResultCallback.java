/*
 * Shows the outcome of a report request on the paint detail screen after closing the loading
 * dialog: a success toast when the transport status is OK and resultStatus is 0, the server's
 * reason when the server refuses, and the transport message otherwise; no activity state changes.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.ReportResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class ReportResultCallback implements RequestCallback {
    final PaintDetailActivity activity;
    ReportResultCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        ReportResponse response = (ReportResponse)rsp;
        LoadingDialog.dismiss();
        if (response.status == HttpResponse.STATUS_OK) {
            if (response.resultStatus == 0) {
                ToastUtils.showToast(R.string.toast_report_success);
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
