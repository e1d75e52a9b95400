/*
 * Keeps ShopFragment's tabs in step with its pager: selecting a page checks the tab whose id
 * equals that page's position, and scroll events are ignored.
 */
package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

class ShopPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopFragment fragment;


    ShopPageChangeListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }


    @Override
    public void onPageSelected(int position) {
        this.fragment.tabGroup.check(position);
    }


    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
