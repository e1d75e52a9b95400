/*
 * Replaces the square list with a fresh first page. It first hides the loading dialog and stops
 * the refresh spinner. On success it builds a new works list and hasMore, and rebuilds the list if
 * the view exists. On failure it shows the message, switches to the network panel and marks the
 * fragment for a later refresh.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.WorksListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class WorkListRefreshCallback implements HttpRequest.RequestCallback {

    final SquareWorkListFragment owner;

    WorkListRefreshCallback(SquareWorkListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        if (owner.isViewCreated()) {
            owner.refreshView.finishRefresh();
        }

        WorksListResponse wr = (WorksListResponse) response;
        if (wr.status == HttpResponse.STATUS_OK) {
            owner.works = new TemplateList();
            owner.works.addUnique(wr.getWorks());
            owner.hasMore = wr.hasMore();

            if (owner.isViewCreated()) {
                owner.updateList();
            }

        } else {
            ToastUtils.showToast(wr.message);
            owner.setPanelState(SquareWorkListFragment.PanelState.NETWORK);
            owner.markNeedsRefresh();
        }
    }
}
