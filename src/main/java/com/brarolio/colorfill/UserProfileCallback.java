/*
 * Starts MineFragment's load chain once the profile arrives. A success stores the profile in
 * userInfo and requests the first page of works with a PaintListRefreshCallback that points back
 * to this callback. A failure closes the dialog, shows the message and switches to the network
 * error view.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.UserInfoResponse;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class UserProfileCallback implements HttpRequest.RequestCallback {

    final MineFragment fragment;

    UserProfileCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        UserInfoResponse infoRes = (UserInfoResponse) response;
        if (infoRes.status == HttpResponse.STATUS_OK) {
            // userInfo is set before the works request, because showPaintList, which
            // PaintListRefreshCallback calls later, dereferences it.
            fragment.userInfo = infoRes.userInfo;
            /** 获取用户作品信息 **/

            UserWorksRequest request = new UserWorksRequest(fragment.userId);
            // The loading dialog stays open on this path, and PaintListRefreshCallback dismisses
            // it when the works arrive.
            request.send(new PaintListRefreshCallback(this));
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(infoRes.message);
            fragment.setViewState(MineFragment.ViewState.NETWORK);
        }
    }
}
