package com.brarolio.colorfill.adapter;

import android.support.v4.c.ae;
import android.support.v4.c.am;
import android.support.v4.c.ax;

import com.brarolio.colorfill.MessageListFragment;
import com.brarolio.colorfill.data.PushMessage;

/**
 * Message pager with one list page per message type, in TABS order; the page count follows the
 * array length.
 */
public class MessageTabPagerAdapter extends ax {

    private static final PushMessage.MessageType[] TABS = new PushMessage.MessageType[] {
            PushMessage.MessageType.LIKE,
            PushMessage.MessageType.COMMENT,
            PushMessage.MessageType.GOODWORK
    };

    public MessageTabPagerAdapter(am fm) {
        super(fm);
    }

    @Override
    public int b() {
        return TABS.length;
    }

    @Override
    public ae a(int i) {
        return MessageListFragment.newInstance(TABS[i]);
    }
}
