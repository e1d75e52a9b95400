package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UnreadCountResponse;

class MainUnreadCountCallback implements BaseRequest.RequestCallback {
    final MainActivity activity;

    MainUnreadCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Only a resultStatus of 0 updates the unread flag. Failures leave both the flag and the dots
        // as they were.
        UnreadCountResponse ucr = (UnreadCountResponse) response;
        if (ucr.resultStatus == 0) {
            // Stores only whether any message is unread; the count itself is not kept.
            AppInfo.setNewMessage(ucr.totalUnreadCount > 0);
            // The dots are refreshed only after the flag has been updated.
            activity.refreshRedDots();
        }
    }
}
