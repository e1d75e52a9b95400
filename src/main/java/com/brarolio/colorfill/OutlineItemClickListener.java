/*
 * Passes the position of a tapped list item to the create-outline activity's selectItem; the item
 * view and row id are not used.
 */
package com.brarolio.colorfill;

import android.view.View;
import android.widget.AdapterView;

class OutlineItemClickListener implements AdapterView.OnItemClickListener {
    final CreateOutlineActivity activity;

    OutlineItemClickListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
    }
}
