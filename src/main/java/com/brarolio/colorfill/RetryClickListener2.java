package com.brarolio.colorfill;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final SquareFragment fragment;

    RetryClickListener2(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(true);
    }
}
