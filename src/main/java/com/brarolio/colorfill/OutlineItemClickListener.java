package com.brarolio.colorfill;

import android.view.View;
import android.widget.AdapterView;

class OutlineItemClickListener implements AdapterView.OnItemClickListener {
    final CreateOutlineActivity activity;

    OutlineItemClickListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectItem(i);
    }
}
