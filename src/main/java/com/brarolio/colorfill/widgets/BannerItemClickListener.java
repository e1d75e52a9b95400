/*
 * Forwards a click on a banner image to the adapter's listener, together with the page position
 * bound when that view was last handed out.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {

    final int position;
    final com.brarolio.colorfill.widgets.BannerView.BannerPagerAdapter adapter;

    BannerItemClickListener(com.brarolio.colorfill.widgets.BannerView.BannerPagerAdapter adap, int pos) {
        adapter = adap;
        position = pos;
    }

    @Override
    public void onClick(View adView) {
        adapter.listener.onPageClick(position, adView);
    }
}
