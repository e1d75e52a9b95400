/*
 * Handles the first page of collected works. It closes the loading dialog and the refresh
 * indicator. On success it replaces the fragment's works with a fresh deduplicated list, and it
 * rebinds the adapter only if the view exists.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.WorksListResponse;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class CollectionRefreshCallback implements BaseRequest.RequestCallback {
    final WorkListFragment fragment;

    CollectionRefreshCallback(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        if (fragment.isViewCreated()) {
            fragment.refreshView.finishRefresh();
        }
        WorksListResponse listResponse = (WorksListResponse) response;
        if (listResponse.status == HttpResponse.STATUS_OK) {
            fragment.works = new TemplateList();
            fragment.works.addUnique(listResponse.getWorks());
            fragment.hasMore = listResponse.hasMore();
            if (fragment.isViewCreated()) {
                fragment.bindAdapter();
            }
        } else {
            // On failure the old works stay, and the network error panel is requested. showPanel
            // changes nothing before the view is built. The fragment is also flagged to reload.
            ToastUtils.showToast(listResponse.message);
            fragment.showPanel(WorkListFragment.PanelState.NETWORK);
            fragment.markNeedsRefresh();
        }
    }
}
