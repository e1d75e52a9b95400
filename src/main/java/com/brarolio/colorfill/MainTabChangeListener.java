/*
 * When the tab tagged TAB_TAGS[1] is selected, an analytics event is logged and the shop-new flag
 * is cleared. The tab tagged TAB_TAGS[4] clears the new-message flag. The red dots are redrawn
 * after every change.
 */
package com.brarolio.colorfill;

import android.widget.TabHost;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.AnalyticsEvents;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals(MainActivity.TAB_TAGS[1])) {
            AnalyticsEvents.trackEvent(activity, "tab_shop_checked");
            AppInfo.setShopNew(false);
        }
        if (tabId.equals(MainActivity.TAB_TAGS[4])) {
            AppInfo.setNewMessage(false);
        }
        activity.refreshRedDots();
    }
}
