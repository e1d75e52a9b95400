/*
 * Pages through three message lists, one MessageListFragment per type, in the order like, comment,
 * goodwork.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brarolio.colorfill.MessageListFragment;
import com.brarolio.colorfill.data.PushMessage;

public class MessageTabPagerAdapter extends FragmentPagerAdapter {

    private static final PushMessage.MessageType[] TABS = new PushMessage.MessageType[] {
            PushMessage.MessageType.LIKE,
            PushMessage.MessageType.COMMENT,
            PushMessage.MessageType.GOODWORK
    };

    public MessageTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public Fragment getItem(int i) {
        // Position i maps to TABS[i]: page 1 makes a COMMENT list, and valid positions are 0 to 2.
        return MessageListFragment.newInstance(TABS[i]);
    }
}
