/*
 * Keeps MessageActivity's tab group in step with its pager: selecting page n checks TAB_IDS[n], so
 * TAB_IDS must list the tabs in page order.
 */
package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageActivity messageActivity;
	
	MessagePageChangeListener(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		messageActivity.tabGroup.check(MessageActivity.TAB_IDS[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
