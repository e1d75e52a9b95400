/*
 * Handles the server reply to an outline upload request: it closes the loading dialog, and on
 * success passes the new template's id, label and name to the create-outline activity; otherwise
 * it shows a toast.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UploadTlResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class OutlineResultCallback implements BaseRequest.RequestCallback {
    final CreateOutlineActivity activity;

    OutlineResultCallback(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse baseResponse) {
        LoadingDialog.dismiss();
        // A non-OK transport status shows the message with the status code appended; an OK reply
        // with a non-zero resultStatus shows the server's reason.
        if(baseResponse.status == HttpResponse.STATUS_OK) {
            UploadTlResponse response = (UploadTlResponse)baseResponse;
            if(response.resultStatus == 0) {
                activity.onOutlineCreated(response.tlId, response.tlLabel, response.tlName);
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            ToastUtils.showToast(baseResponse.message + " code:" + baseResponse.status);
        }
    }
}
