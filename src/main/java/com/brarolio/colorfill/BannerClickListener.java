/*
 * Click handler for the square banner: logs a banner_click event and opens WebActivity with the
 * banner's URL.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.view.View;

import com.brarolio.colorfill.data.LinkItem;
import com.brarolio.colorfill.utils.AnalyticsEvents;

class BannerClickListener implements View.OnClickListener {

    final LinkItem bannerInfo;
    final SquareFragment fragment;

    BannerClickListener(SquareFragment fragment, LinkItem bannerInfo) {
        this.fragment = fragment;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.trackEvent(fragment.getContext(), "banner_click");
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        // WebActivity reads the target from the "url" extra.
        intent.putExtra("url", bannerInfo.url);
        fragment.startActivity(intent);
    }
}
