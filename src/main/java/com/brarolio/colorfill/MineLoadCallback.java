/*
 * Handles a load-more page of the signed-in user's own works. It ends the footer's loading state,
 * appends the reply's works without duplicates and stores hasMore. It then redraws the list and
 * footer if the view exists. A failure only shows the server message.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class MineLoadCallback implements BaseRequest.RequestCallback {
    final WorkListFragment fragment;

    MineLoadCallback(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (fragment.isViewCreated()) {
            fragment.footer.finishLoadMore();
        }
        UserWorksResponse worksResponse = (UserWorksResponse) response;
        if (worksResponse.status == HttpResponse.STATUS_OK) {
            fragment.works.addUnique(worksResponse.works);
            fragment.hasMore = worksResponse.hasMore;
            if (fragment.isViewCreated()) {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateFooter();
            }
        } else {
            ToastUtils.showToast(worksResponse.message);
        }
    }
}
