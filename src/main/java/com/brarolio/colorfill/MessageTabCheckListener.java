/*
 * Moves MessageActivity's pager to the page whose index in TAB_IDS matches the checked tab, the
 * reverse of MessagePageChangeListener.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

class MessageTabCheckListener implements MomiRadioGroup.CheckedChangeListener {
	final MessageActivity messageActivity;
	
	MessageTabCheckListener(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}
	
	@Override
	public void onCheckedChanged(MomiRadioGroup group, int checkedId) {
		// A check that comes before the pager exists is ignored.
		if (messageActivity.messagePager != null) {
			int idx = MiscUtils.indexOf(MessageActivity.TAB_IDS, checkedId);
			messageActivity.messagePager.setCurrentItem(idx);
		}
	}
}
