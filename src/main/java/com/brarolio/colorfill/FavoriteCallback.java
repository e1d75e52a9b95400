package com.brarolio.colorfill;

import com.calberix.lib.http.BaseResponse2;
import com.calberix.lib.http.HttpRequest.RequestCallback;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class FavoriteCallback implements RequestCallback {
    final PaintDetailActivity activity;
    FavoriteCallback(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 rsp) {
        LoadingDialog.dismiss();
        if (rsp.status != BaseResponse2.STATUS_OK) {
            ToastUtils.showToast(rsp.message);
        } else if (activity.paint.favorited) {
            activity.setCollectIcon(R.drawable.ic_collect_active);
            ToastUtils.showToast(R.string.add_favorite_success);
        }
    }
}
