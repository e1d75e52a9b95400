/*
 * Appends a page of works to the square list. The footer's loading state ends only while the view
 * exists. A successful page goes through addUnique into works and updates hasMore, and the adapter
 * and footer redraw only while the view exists. Failures show the message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.WorksListResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class WorkListLoadCallback implements HttpRequest.RequestCallback {

    final SquareWorkListFragment owner;

    WorkListLoadCallback(SquareWorkListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (owner.isViewCreated()) {
            owner.footer.finishLoadMore();
        }

        final WorksListResponse wr = (WorksListResponse) response;

        if (wr.status == HttpResponse.STATUS_OK) {
            owner.works.addUnique(wr.getWorks());
            owner.hasMore = wr.hasMore();

            if (owner.isViewCreated()) {
                owner.adapter.notifyDataSetChanged();
                owner.updateFooter();
            }

        } else {
            ToastUtils.showToast(wr.message);
        }
    }
}
