/*
 * Loads a paint's full details into the paint detail screen: on a good reply worksDetail replaces
 * activity.paint and bindPaint is called; failures only toast, and no loading dialog is closed
 * here.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.request.WorksDetailResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class WorkDetailCallback implements RequestCallback {
    final PaintDetailActivity activity;
    WorkDetailCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        WorksDetailResponse response = (WorksDetailResponse)rsp;
        if (response.status == HttpResponse.STATUS_OK) {
            if (response.resultStatus == 0) {
                // Replaces the paint object itself, so values set on the old object are kept only
                // if the reply carries them.
                activity.paint = response.worksDetail;
                activity.bindPaint();
            } else {
                ToastUtils.showToast(response.reason);
            }
        } else {
            ToastUtils.showToast(response.message);
        }

    }
}
