package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.AddHotWorksResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class AddPaintCallback implements HttpRequest.RequestCallback {

    final WorkActionDialog owner;

    AddPaintCallback(WorkActionDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();

        AddHotWorksResponse wr = (AddHotWorksResponse) response;
        // status is the transport result and resultStatus the server result; a server refusal shows
        // reason, a transport failure shows message.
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
