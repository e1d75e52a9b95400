/*
 * Set on the shelf footer item; a click opens the fragment's feedback input and keyboard.
 */
package com.brarolio.colorfill;

import android.view.View;

class ShelfInputClickListener implements View.OnClickListener {
	final ShelfFragment shelfFragment;

	ShelfInputClickListener(ShelfFragment shelfFragment) {
		this.shelfFragment = shelfFragment;
	}

	@Override
	public void onClick(View v) {
		shelfFragment.showInput();
	}
}
