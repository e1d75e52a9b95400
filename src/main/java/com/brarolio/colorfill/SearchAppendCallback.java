/*
 * Handles the reply to a request for more user search results. It first stops the load-more
 * footer. On an OK status with resultStatus 0 it appends the returned users to the activity's
 * list, stores whether more pages remain, redraws the adapter and calls onMoreResultsLoaded; on
 * any failure it only shows the server's text.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.UserSearchResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class SearchAppendCallback implements BaseRequest.RequestCallback {
    final SearchActivity activity;


    SearchAppendCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        // The footer is stopped before the status checks, so its loading state ends on failure as
        // well as on success.
        if (this.activity.loadMoreFooter != null) {
            this.activity.loadMoreFooter.finishLoadMore();
        }
        UserSearchResponse userSearchResponse = (UserSearchResponse) baseResponse;
        // A nonzero status is a transport-level failure, toasted with message; a nonzero resultStatus
        // is an application failure, toasted with reason.
        if (userSearchResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(userSearchResponse.message);
        } else if (userSearchResponse.resultStatus == 0) {
            // Users are added to the list that SearchResultCallback built for the first page, so
            // earlier pages are kept.
            this.activity.userList.addAll(userSearchResponse.users);
            this.activity.hasMore = userSearchResponse.hasMore;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.onMoreResultsLoaded();
        } else {
            ToastUtils.showToast(userSearchResponse.reason);
        }
    }
}
