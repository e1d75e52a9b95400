/*
 * Completes the refresh begun by UserProfileCallback, reaching MineFragment through that parent
 * callback. It first ends the refresh indicator and the loading dialog. A success replaces
 * paintList with a new list holding only this first page and shows it if the view exists, and a
 * failure only shows a toast.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class PaintListRefreshCallback implements HttpRequest.RequestCallback {

    final UserProfileCallback parentCallback;

    PaintListRefreshCallback(UserProfileCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        UserWorksResponse response = (UserWorksResponse) httpResponse;
        if (parentCallback.fragment.isViewCreated()) {
            parentCallback.fragment.refreshView.finishRefresh();
        }
        LoadingDialog.dismiss();
        if (response.status == HttpResponse.STATUS_OK) {
            // The fields are written even when the view is gone, so a later onCreateView can
            // rebind the kept list.
            parentCallback.fragment.hasMore = response.hasMore;
            // A fresh list, instead of adding to the old one, keeps works from earlier pages from
            // lingering after a refresh. The state is set to NORMAL before showPaintList, which
            // may then switch it to NO_WORK when the page is empty.
            parentCallback.fragment.paintList = new TemplateList();
            parentCallback.fragment.paintList.addUnique(response.works);
            if (parentCallback.fragment.isViewCreated()) {
                parentCallback.fragment.setViewState(MineFragment.ViewState.NORMAL);
                parentCallback.fragment.showPaintList();
            }
        } else {
            ToastUtils.showToast(response.message);
        }

    }

}
