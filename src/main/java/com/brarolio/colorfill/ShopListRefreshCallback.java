/*
 * Handles a full reload of ShopListFragment's templates and closes the loading dialog and refresh
 * indicator. On failure it toasts the message and marks the fragment for another load. On success
 * it replaces the list and hasMore, and builds a new adapter when the view exists.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.TemplateListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class ShopListRefreshCallback implements BaseRequest.RequestCallback {
    final ShopListFragment fragment;


    ShopListRefreshCallback(ShopListFragment shopListFragment) {
        this.fragment = shopListFragment;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        LoadingDialog.dismiss();
        this.fragment.refreshView.finishRefresh();
        TemplateListResponse templateListResponse = (TemplateListResponse) baseResponse;
        if (templateListResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(templateListResponse.message);
            this.fragment.markNeedsRefresh();
            return;
        }
        // Replacing the list drops any pages appended by earlier load-more calls.
        this.fragment.templates = templateListResponse.templates;
        this.fragment.hasMore = templateListResponse.hasMore;
        if (this.fragment.isViewCreated()) {
            this.fragment.setupAdapter();
        }
    }
}
