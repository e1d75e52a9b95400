/*
 * Merges the next page of the user's works into MineFragment's paintList. The footer's loading
 * state ends first. A success passes the works to addUnique, stores hasMore and, while the view
 * exists, refreshes the list and the footer; a failure shows the message.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.utils.ToastUtils;

class PaintListMoreCallback implements HttpRequest.RequestCallback {

    final MineFragment fragment;

    PaintListMoreCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        if (fragment.isViewCreated()) {
            fragment.footer.finishLoadMore();
        }
        UserWorksResponse response = (UserWorksResponse) httpResponse;
        if (response.status == HttpResponse.STATUS_OK) {
            // paintList is updated even when the view is gone. A recreated view then shows the
            // added works through showPaintList.
            fragment.paintList.addUnique(response.works);
            // 设置状态
            fragment.hasMore = response.hasMore;
            if (fragment.isViewCreated()) {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateFooter();
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
