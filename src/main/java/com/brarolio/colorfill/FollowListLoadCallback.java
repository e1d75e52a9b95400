/*
 * Handles the first page of a follow list. It closes the loading dialog and refresh indicator. On
 * success it replaces users with a new UniqueList holding the reply's users, stores hasMore, and
 * redraws through refreshList if the view exists. On failure the old list stays, the server
 * message is shown and the fragment is flagged to reload.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.FollowListResponse;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class FollowListLoadCallback implements BaseRequest.RequestCallback {
    final FollowListFragment fragment;

    FollowListLoadCallback(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoadingDialog.dismiss();
        if (fragment.isViewCreated()) {
            fragment.refreshView.finishRefresh();
        }
        FollowListResponse flr = (FollowListResponse) response;
        if (flr.status == HttpResponse.STATUS_OK) {
            fragment.users = new UniqueList<>();
            fragment.users.addAll(flr.users);
            fragment.hasMore = flr.hasMore;
            if (fragment.isViewCreated()) {
                fragment.refreshList();
            }
        } else {
            ToastUtils.showToast(flr.message);
            fragment.markNeedsRefresh();
        }
    }
}
