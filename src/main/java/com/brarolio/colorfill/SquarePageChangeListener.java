/*
 * Keeps the tab group in step with the pager: when a page is selected, the tab at the same index
 * in the active tab-id array is checked.
 */
package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

class SquarePageChangeListener implements ViewPager.OnPageChangeListener {

    final SquareFragment fragment;

    SquarePageChangeListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the same array setupPager used, so for example page 1 checks
        // square_feed without a template but square_new with one.
        fragment.tabGroup.check(fragment.templateInfo == null ? SquareFragment.TAB_IDS_WITH_FEED[position]
                : SquareFragment.TAB_IDS_NO_FEED[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
