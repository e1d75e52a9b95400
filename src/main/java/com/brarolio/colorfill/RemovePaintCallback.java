/*
 * Reports the outcome of the blacklist request sent from the work action dialog as a toast. The
 * toast shows the ok text, the server's reason or the transport message, depending on which of the
 * two status levels failed.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.AddHotWorksBlacklistResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class RemovePaintCallback implements HttpRequest.RequestCallback {

    final WorkActionDialog owner;

    RemovePaintCallback(WorkActionDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Dismissed before any check so the indicator is hidden whatever the outcome.
        LoadingDialog.dismiss();

        AddHotWorksBlacklistResponse wr = (AddHotWorksBlacklistResponse) response;
        // Same two-level check as adding: status for the request, resultStatus for the server's answer
        // to the blacklist call.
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
