/*
 * Ends a framed save from TemplateActionTask.saveAndShare. It hides the loading dialog, recycles
 * and drops the task's bitmap, then shows save_ok when code is 0 and the returned message
 * otherwise.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;

class SaveResultCallback implements ShareHelper.ShareCallback {
  final ColoringFragment.TemplateActionTask task;

  SaveResultCallback(ColoringFragment.TemplateActionTask task) {
    this.task = task;
  }

  @Override public void onShareResult(int code, String s, String imagePath) {
    LoadingDialog.dismiss();
    task.bitmap.recycle();
    task.bitmap = null;
    if (code == 0) {
      ToastUtils.showToast(R.string.save_ok);
    } else {
      ToastUtils.showToast(s);
    }
  }
}
