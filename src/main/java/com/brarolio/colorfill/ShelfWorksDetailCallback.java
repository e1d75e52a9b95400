/*
 * Handles the works detail reply for ShelfActivity. On an OK status with resultStatus 0 it stores
 * the detail in the activity and calls onWorksDetailLoaded; otherwise it toasts the response's
 * message or reason.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.WorksDetailResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class ShelfWorksDetailCallback implements BaseRequest.RequestCallback {
    final ShelfActivity activity;


    ShelfWorksDetailCallback(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        WorksDetailResponse worksDetailResponse = (WorksDetailResponse) baseResponse;
        // Checks status before resultStatus, so a transport failure is reported with message and an
        // application failure with reason.
        if (worksDetailResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(worksDetailResponse.message);
        } else if (worksDetailResponse.resultStatus == 0) {
            // The detail is stored before the notification, so onWorksDetailLoaded can read it
            // from the activity.
            this.activity.worksDetail = worksDetailResponse.worksDetail;
            this.activity.onWorksDetailLoaded();
        } else {
            ToastUtils.showToast(worksDetailResponse.reason);
        }
    }
}
