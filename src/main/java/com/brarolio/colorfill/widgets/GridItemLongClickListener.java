/*
 * Reports a long press on one flat item index, with its data, to the adapter's item listener when
 * one is set. It always consumes the event, so no ordinary click follows.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class GridItemLongClickListener implements View.OnLongClickListener {
    final GridAdapter grid;
    final int position;

    GridItemLongClickListener(GridAdapter gridAdapter, int pos) {
        grid = gridAdapter;
        position = pos;
    }

    @Override
    public boolean onLongClick(View v) {
        if (grid.itemListener != null) {
            grid.itemListener.onItemLongClick(position, grid
                    .getItemData(position));
        }
        return true;
    }
}
