package com.brarolio.colorfill;

import com.calberix.lib.http.BaseResponse2;
import com.calberix.lib.http.HttpRequest.RequestCallback;

class NoOpPayCallback implements RequestCallback {
    final PayActivity activity;
    NoOpPayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 rsp) {

    }
}
