package com.brarolio.colorfill.adapter;

import android.support.v4.c.ae;
import android.support.v4.c.am;
import android.support.v4.c.ba;

import com.brarolio.colorfill.BaseFragment;
import com.brarolio.colorfill.WorkListFragment;

/**
 * Profile pager with one work-list page per tab, in TABS order: own works, then collection.
 */
public class ProfileTabPagerAdapter extends ba {

    private static final WorkListFragment.ListType[] TABS = new WorkListFragment.ListType[] {
            WorkListFragment.ListType.MINE,
            WorkListFragment.ListType.COLLECTION
    };

    /**
     * Keeps the last fragment created for each tab index; entries are replaced whenever a page is
     * recreated.
     */
    private BaseFragment[] fragments = new BaseFragment[TABS.length];

    public ProfileTabPagerAdapter(am fm) {
        super(fm);
    }

    @Override
    public int b() {
        return TABS.length;
    }

    @Override
    public ae a(int i) {
        WorkListFragment fragment = WorkListFragment.newInstance(TABS[i]);
        fragments[i] = fragment;
        return fragment;
    }
}
