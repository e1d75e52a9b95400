/*
 * Click handler for ShelfActivity; any click, whatever the view, calls the activity's showInput.
 */
package com.brarolio.colorfill;

import android.view.View;

class ShelfClickListener implements View.OnClickListener {
    final ShelfActivity activity;


    ShelfClickListener(ShelfActivity shelfActivity) {
        this.activity = shelfActivity;
    }


    @Override
    public void onClick(View view) {
        this.activity.showInput();
    }
}
