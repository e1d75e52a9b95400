/*
 * Feeds a view pager one message-list fragment per entry in the fixed types array, so the page
 * count and page order both come from that array.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brarolio.colorfill.MessageListFragment;
import com.brarolio.colorfill.data.MessageInfo;

public class MessageAdapter extends FragmentPagerAdapter {
	/**
	 * Order here is the page order: index 0 is likes, 1 comments, 2 system.
	 */
	private static final MessageInfo.Type[] types = { MessageInfo.Type.LIKE, MessageInfo.Type.COMMENT,
			MessageInfo.Type.SYSTEM };
	
	public MessageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Fragment getItem(int position) {
		return MessageListFragment.newInstance(types[position]);
	}
	
}
