package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab selection in step with the pager's page.
 */
class ShopPageChangeListener implements ViewPager.f {
    final ShopFragment fragment;


    ShopPageChangeListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }


    @Override
    public void a(int position) {
        // This works only because tab ids equal page positions.
        this.fragment.tabGroup.check(position);
    }


    @Override
    public void a(int position, float offset, int offsetPixels) {
    }


    @Override
    public void b(int state) {
    }
}
