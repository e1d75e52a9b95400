/*
 * Handles the reply to a fresh user search. It closes the loading dialog and the refresh
 * indicator. On success it replaces the activity's user list with a new UniqueList holding the
 * returned users, records hasMore and calls onResultsLoaded; a failed status or a nonzero
 * resultStatus is toasted.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.request.UserSearchResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class SearchResultCallback implements BaseRequest.RequestCallback {
    final SearchActivity activity;


    SearchResultCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        LoadingDialog.dismiss();
        if (this.activity.refreshView != null) {
            this.activity.refreshView.finishRefresh();
        }
        UserSearchResponse userSearchResponse = (UserSearchResponse) baseResponse;
        if (userSearchResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(userSearchResponse.message);
        } else if (userSearchResponse.resultStatus == 0) {
            // A new list replaces the old one, so results of an earlier search are dropped; later
            // pages are appended to this list by SearchAppendCallback.
            this.activity.userList = new UniqueList<>();
            this.activity.userList.addAll(userSearchResponse.users);
            this.activity.hasMore = userSearchResponse.hasMore;
            this.activity.onResultsLoaded();
        } else {
            ToastUtils.showToast(userSearchResponse.reason);
        }
    }
}
