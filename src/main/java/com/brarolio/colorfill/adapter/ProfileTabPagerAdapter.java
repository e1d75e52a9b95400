/*
 * Pages between two WorkListFragment lists, MINE then COLLECTION, and records each fragment it
 * creates in an array indexed by tab.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brarolio.colorfill.BaseFragment;
import com.brarolio.colorfill.WorkListFragment;

public class ProfileTabPagerAdapter extends FragmentStatePagerAdapter {

    private static final WorkListFragment.ListType[] TABS = new WorkListFragment.ListType[] {
            WorkListFragment.ListType.MINE,
            WorkListFragment.ListType.COLLECTION
    };

    private BaseFragment[] fragments = new BaseFragment[TABS.length];

    public ProfileTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public Fragment getItem(int i) {
        WorkListFragment fragment = WorkListFragment.newInstance(TABS[i]);
        // A recreated page overwrites its slot, so each entry holds the newest fragment made for
        // that tab.
        fragments[i] = fragment;
        return fragment;
    }
}
