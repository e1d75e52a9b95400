/*
 * Handles the template category reply for ShopFragment and closes the loading dialog. On failure
 * it toasts the message, marks the fragment for reloading and shows the network error panel with
 * its retry button. On success it shows the shop panel, stores the categories, and builds the tabs
 * and red dots if the view exists.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.TemplateTypeListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class ShopLoadCallback implements BaseRequest.RequestCallback {
    final ShopFragment fragment;


    ShopLoadCallback(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }


    @Override
    public void onResponse(HttpResponse baseResponse) {
        LoadingDialog.dismiss();
        TemplateTypeListResponse templateTypeListResponse = (TemplateTypeListResponse) baseResponse;
        if (templateTypeListResponse.status != HttpResponse.STATUS_OK) {
            ToastUtils.showToast(templateTypeListResponse.message);
            this.fragment.markNeedsRefresh();
            ShopFragment.showPanel(this.fragment, ShopFragment.PanelState.NETWORK);
            return;
        }
        ShopFragment.showPanel(this.fragment, ShopFragment.PanelState.NORMAL);
        this.fragment.templateTypes = templateTypeListResponse.templateTypes;
        // Without a view the categories are only kept; onCreateView builds the tabs from them
        // later.
        if (this.fragment.isViewCreated()) {
            this.fragment.setupTabs();
            this.fragment.updateDots();
        }
    }
}
