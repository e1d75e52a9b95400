/*
 * Advances the banner by one page each time it runs, wrapping from the last page back to the
 * first.
 */
package com.brarolio.colorfill.widgets;

class AutoScrollTask implements Runnable {

    final BannerView banner;

    AutoScrollTask(BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public void run() {
        if (banner.dots != null) {
            banner.currentPage++;
            // With three dots, page 2 steps to 3, which equals the dot count, so it wraps to 0.
            if (banner.currentPage == banner.dots.length) {
                banner.currentPage = 0;
            }
            banner.pager.setCurrentItem(banner.currentPage);
        }
    }
}
