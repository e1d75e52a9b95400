/*
 * Request callback that discards every response; unlike the other pay callbacks it neither closes
 * the loading dialog nor shows errors.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest.RequestCallback;

class NoOpPayCallback implements RequestCallback {
    final PayActivity activity;
    NoOpPayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse rsp) {

    }
}
