package com.brarolio.colorfill;

import com.umeng.fb.e_2;

/**
 * Feedback sync result: one branch confirms with a toast, the other does nothing.
 */
class FeedbackSyncCallback implements e_2 {
	final ShelfFragment shelfFragment;

	FeedbackSyncCallback(ShelfFragment shelfFragment) {
		this.shelfFragment = shelfFragment;
	}

	@Override
	public void a(java.util.List<com.umeng.fb.e.k> reply) {
		com.brarolio.colorfill.utils.ToastUtils.showToast(R.string.ok);
	}

	@Override
	public void b(java.util.List<com.umeng.fb.e.k> reply) {
	}
}
