/*
 * Handles a page of collected works fetched by the load-more request. It ends the footer's loading
 * state, appends the new works with addUnique so duplicates are dropped, and stores hasMore. It
 * then redraws the list and footer if the view exists. A failed reply only shows the server
 * message.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.WorksListResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class CollectionLoadCallback implements BaseRequest.RequestCallback {
    final WorkListFragment fragment;

    CollectionLoadCallback(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (fragment.isViewCreated()) {
            fragment.footer.finishLoadMore();
        }
        WorksListResponse listResponse = (WorksListResponse) response;
        if (listResponse.status == HttpResponse.STATUS_OK) {
            fragment.works.addUnique(listResponse.getWorks());
            fragment.hasMore = listResponse.hasMore();
            if (fragment.isViewCreated()) {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateFooter();
            }
        } else {
            ToastUtils.showToast(listResponse.message);
        }
    }
}
