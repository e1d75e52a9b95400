/*
 * Pauses the banner's auto-scroll for every touch action except lifting the finger, which
 * schedules the next step again; returning false leaves the event to the pager, so swiping still
 * works.
 */
package com.brarolio.colorfill.widgets;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final BannerView banner;

    BannerTouchListener(BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                banner.restartAutoScroll();
                break;
            default:
                banner.cancelAutoScroll();
                break;
        }
        return false;
    }
}
