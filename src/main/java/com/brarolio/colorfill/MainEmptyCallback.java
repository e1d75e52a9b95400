/*
 * Request callback whose onResponse does nothing, so the reply to a request sent with it changes
 * nothing when it returns.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;

class MainEmptyCallback implements BaseRequest.RequestCallback {
    final MainActivity activity;

    MainEmptyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
    }
}
