/*
 * Bound to one flat item index: on click, it looks up that item's data and hands both to the
 * adapter's item listener, and does nothing when none is set.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final int position;
    final GridAdapter grid;

    GridItemClickListener(GridAdapter adapter, int pos) {
        grid = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (grid.itemListener != null) {
            grid.itemListener.onItemClick(position,
                    grid.getItemData(position));
        }
    }
}
