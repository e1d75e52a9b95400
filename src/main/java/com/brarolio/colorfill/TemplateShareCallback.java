/*
 * Finishes a share started by TemplateActionTask.shareTemplate. It hides the loading dialog and
 * recycles the task's bitmap, then clears the task's reference to it.
 */
package com.brarolio.colorfill;

import android.content.Intent;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class TemplateShareCallback implements ShareHelper.ShareCallback {
  final ColoringFragment.TemplateActionTask task;

  TemplateShareCallback(ColoringFragment.TemplateActionTask task) {
    this.task = task;
  }

  @Override public void onShareResult(int code, String s, String imagePath) {
    LoadingDialog.dismiss();
    task.bitmap.recycle();
    task.bitmap = null;
    // Code 0 means success. ShareDialog then gets the produced image path and the template label;
    // any other code shows the returned message instead.
    if (code == 0) {
      Intent intent = new Intent(task.getFragment().getActivity(), ShareDialog.class);
      intent.putExtra("path", imagePath);
      intent.putExtra("label", task.template.label);
      task.getFragment().startActivity(intent);
    } else {
      ToastUtils.showToast(s);
    }
  }
}
