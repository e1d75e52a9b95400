/*
 * Keeps ChooseImgActivity's tab group in step with its pager: selecting a page checks the tab id
 * at the same position in GALLERY_IDS. Scroll callbacks are ignored.
 */
package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

class ChooseImgPageListener implements ViewPager.OnPageChangeListener {

    final ChooseImgActivity activity;

    ChooseImgPageListener(ChooseImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes GALLERY_IDS directly, so the pager must have no more pages than the
        // array has ids.
        activity.tabGroup.check(
                ChooseImgActivity.GALLERY_IDS[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
