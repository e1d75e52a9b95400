package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.EmptyResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class DeletePaintCallback implements HttpRequest.RequestCallback {

    final WorkActionDialog owner;

    DeletePaintCallback(WorkActionDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();

        EmptyResponse wr = (EmptyResponse) response;
        // Only when both status and resultStatus are 0 is the deletion reported as done; the list
        // itself is not refreshed here.
        if (wr.status == HttpResponse.STATUS_OK) {
            if (wr.resultStatus == 0) {
                ToastUtils.showToast(R.string.ok);
            } else {
                ToastUtils.showToast(wr.reason);
            }
        } else {
            ToastUtils.showToast(wr.message);
        }
    }
}
