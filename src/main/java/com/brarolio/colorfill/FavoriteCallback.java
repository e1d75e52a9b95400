/*
 * Handles the reply to a favorite request on the paint detail screen: a transport failure shows
 * the message, while a success switches the collect icon to its active drawable and shows a toast
 * only when the paint is already marked favorited.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class FavoriteCallback implements RequestCallback {
    final PaintDetailActivity activity;
    FavoriteCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {
        LoadingDialog.dismiss();
        if (rsp.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(rsp.message);
        } else if (activity.paint.favorited) {
            activity.setCollectIcon(R.drawable.ic_collect_active);
            ToastUtils.showToast(R.string.add_favorite_success);
        }
    }
}
