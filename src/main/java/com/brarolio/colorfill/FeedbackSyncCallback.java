/*
 * Receives the result of a feedback conversation sync started by ShelfFragment: a developer reply
 * shows an OK toast, and sent user replies are ignored.
 */
package com.brarolio.colorfill;

import com.umeng.fb.SyncListener;

class FeedbackSyncCallback implements SyncListener {
	final ShelfFragment shelfFragment;

	FeedbackSyncCallback(ShelfFragment shelfFragment) {
		this.shelfFragment = shelfFragment;
	}

	@Override
	public void onReceiveDevReply(java.util.List<com.umeng.fb.model.Reply> reply) {
		com.brarolio.colorfill.utils.ToastUtils.showToast(R.string.ok);
	}

	@Override
	public void onSendUserReply(java.util.List<com.umeng.fb.model.Reply> reply) {
	}
}
