package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.ToastUtils;
import com.umeng.fb.e_2;

import java.util.List;

/**
 * Feedback listener whose first callback shows a confirmation toast; the second is a no-op.
 */
class ShelfFeedbackListener implements e_2 {
    final ShelfActivity activity;


    ShelfFeedbackListener(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void a(List<com.umeng.fb.e.k> list) {
        ToastUtils.showToast(R.string.ok);
    }


    @Override
    public void b(List<com.umeng.fb.e.k> list) {
    }
}
