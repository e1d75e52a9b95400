/*
 * Bridge handler that passes each JavaScript call's data string to
 * ProductDetailActivity.handleJsCall; the CallBackFunction is not called here.
 */
package com.brarolio.colorfill;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class ProductJsHandler implements BridgeHandler {
    final ProductDetailActivity activity;

    ProductJsHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ProductDetailActivity.handleJsCall(activity, data);
    }
}
