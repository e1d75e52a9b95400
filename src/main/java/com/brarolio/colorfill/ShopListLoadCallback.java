/*
 * Handles a load-more page for ShopListFragment. It ends the footer's loading state if the view
 * exists and toasts the message on failure. Otherwise it appends the templates, stores hasMore,
 * redraws the adapter and updates the footer.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.TemplateListResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class ShopListLoadCallback implements BaseRequest.RequestCallback {
    final ShopListFragment fragment;


    ShopListLoadCallback(ShopListFragment shopListFragment) {
        this.fragment = shopListFragment;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        TemplateListResponse templateListResponse = (TemplateListResponse) baseResponse;
        // The footer belongs to the fragment's view, so it is touched only while that view is
        // created.
        if (this.fragment.isViewCreated()) {
            this.fragment.loadMoreFooter.finishLoadMore();
        }
        if (templateListResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(templateListResponse.message);
            return;
        }
        this.fragment.hasMore = templateListResponse.hasMore;
        this.fragment.templates.addAll(templateListResponse.templates);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateFooter();
    }
}
