package com.brarolio.colorfill;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.BaseResponse2;

/**
 * Used for requests whose response can be ignored.
 */
class MainEmptyCallback implements BaseRequest.RequestCallback {
    final MainActivity activity;

    MainEmptyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
    }
}
