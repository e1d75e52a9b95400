/*
 * Handles a load-more page of a follow list. It ends the footer's loading state. On success it
 * appends the reply's users to the existing list, stores hasMore, and refreshes the adapter and
 * footer when the view exists. A failure only shows the server message and leaves hasMore
 * unchanged.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.FollowListResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class FollowListMoreCallback implements BaseRequest.RequestCallback {
    final FollowListFragment fragment;

    FollowListMoreCallback(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (fragment.isViewCreated()) {
            fragment.footer.finishLoadMore();
        }
        FollowListResponse flr = (FollowListResponse) response;
        if (flr.status == HttpResponse.STATUS_OK) {
            fragment.users.addAll(flr.users);
            fragment.hasMore = flr.hasMore;
            if (fragment.isViewCreated()) {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateFooter();
            }
        } else {
            ToastUtils.showToast(flr.message);
        }
    }
}
