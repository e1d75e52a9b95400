/*
 * Keeps the product screen's title in step with the web page by passing each title the WebView
 * reports to setTitleFromWeb, after the default handling.
 */
package com.brarolio.colorfill;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductWebChromeClient extends WebChromeClient {
    final ProductDetailActivity activity;
    ProductWebChromeClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitleFromWeb(title);
    }
}
