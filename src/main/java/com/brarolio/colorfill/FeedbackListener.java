package com.brarolio.colorfill;

import com.umeng.fb.e_2;

import java.util.List;

// Feedback sync callbacks; both are ignored
class FeedbackListener implements e_2 {
    final PayActivity activity;
    FeedbackListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<com.umeng.fb.e.k> list) {

    }

    @Override
    public void b(List<com.umeng.fb.e.k> list) {

    }
}
