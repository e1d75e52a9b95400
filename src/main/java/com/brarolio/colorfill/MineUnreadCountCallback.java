package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.UnreadCountResponse;

// Callback after get unread number
class MineUnreadCountCallback implements HttpRequest.RequestCallback {

    final MineFragment fragment;

    MineUnreadCountCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // The cast comes before any check, so this callback must only be given to unread-count
        // requests.
        UnreadCountResponse countRes = (UnreadCountResponse) response;
        // On any other resultStatus the badge keeps its previous value.
        if (countRes.resultStatus == 0) {
            fragment.updateMessageCount(countRes.totalUnreadCount);
        }
    }

}
