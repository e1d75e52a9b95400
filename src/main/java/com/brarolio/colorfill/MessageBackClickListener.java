/*
 * Finishes the MessageActivity it was built with when the bound view is clicked; no other state is
 * touched.
 */
package com.brarolio.colorfill;

import android.view.View;

/**
 * 返回按钮单击事件<p/>
 *
 */
class MessageBackClickListener implements View.OnClickListener {
	final MessageActivity messageActivity;

	MessageBackClickListener(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public void onClick(View v) {
		messageActivity.finish();
	}
}
