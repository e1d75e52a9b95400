/*
 * Receives the result of preparing a work from the square list for sharing. It dismisses the
 * loading indicator first. On status 0 it opens the share screen with the prepared file path and
 * the work's description as its label, animated up from the bottom; any other status shows the
 * reason as a toast.
 */
package com.brarolio.colorfill;

import android.content.Context;
import android.content.Intent;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class PaintShareCallback implements ShareHelper.ShareCallback {
    final SquareWorkListFragment owner;
    final Context context;
    final Template paint;

    PaintShareCallback(SquareWorkListFragment fragment, Context activity, Template paint) {
        this.owner = fragment;
        this.context = activity;
        this.paint = paint;
    }

    @Override
    public void onShareResult(int status, String reason, String path) {
        LoadingDialog.dismiss();

        if (status == 0) {
            Intent share = new Intent(context,
                    ShareDialog.class);
            share.putExtra("path", path);
            share.putExtra("label", paint.description);
            owner.startActivity(share);
            owner.getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
        } else {
            ToastUtils.showToast(reason);
        }
    }
}
