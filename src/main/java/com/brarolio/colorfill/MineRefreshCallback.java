/*
 * Handles the first page of the user's own works. It closes the refresh indicator and the loading
 * dialog. On success it stores hasMore and replaces works with a new deduplicated list. If the
 * view exists, it also shows the list panel and rebinds the adapter.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class MineRefreshCallback implements BaseRequest.RequestCallback {
    final WorkListFragment fragment;

    MineRefreshCallback(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        UserWorksResponse worksResponse = (UserWorksResponse) response;
        if (fragment.isViewCreated()) {
            fragment.refreshView.finishRefresh();
        }
        LoadingDialog.dismiss();
        if (worksResponse.status == HttpResponse.STATUS_OK) {
            fragment.hasMore = worksResponse.hasMore;
            fragment.works = new TemplateList();
            fragment.works.addUnique(worksResponse.works);
            if (fragment.isViewCreated()) {
                fragment.showPanel(WorkListFragment.PanelState.NORMAL);
                fragment.bindAdapter();
            }
        } else {
            // Unlike the collection refresh, a failure here only shows a toast, and the panels and
            // old works stay as they were.
            ToastUtils.showToast(worksResponse.message);
        }
    }
}
