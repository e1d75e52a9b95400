/*
 * Handles the server's answer to a collect request sent by CollectToggleListener. The loading
 * dialog is dismissed on both success and failure, matching the show call made before the request.
 */
package com.brarolio.colorfill.adapter;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.CollectWorksResponse;
import com.brarolio.colorfill.request.RequestListener;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class CollectResponseListener extends RequestListener<CollectWorksResponse> {
  final CollectToggleListener toggleListener;

  CollectResponseListener(CollectToggleListener toggleListener) {
    this.toggleListener = toggleListener;
  }

  @Override public void onSuccess(CollectWorksResponse data) {
    LoadingDialog.dismiss();
    // Only a collect that the server took is shown as done.
    if (data.resultStatus == CollectWorksResponse.CODE_SUCCESS && toggleListener.template.favorite) {
      toggleListener.adapter.playLikeAnimation(toggleListener.holder.likeIndicator,
          R.drawable.ic_collect_active);
      ToastUtils.showToast(R.string.add_favorite_success);
    }
  }

  @Override public void onFailure() {
    LoadingDialog.dismiss();
  }
}
