package com.brarolio.colorfill;

import android.support.v4.view.ViewPager;

class ChooseImgPageListener implements ViewPager.f {

    final ChooseImgActivity activity;

    ChooseImgPageListener(ChooseImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
        activity.tabGroup.check(
                ChooseImgActivity.GALLERY_IDS[position]);
    }

    @Override
    public void b(int state) {
    }
}
