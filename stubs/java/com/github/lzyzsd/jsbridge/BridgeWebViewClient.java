// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebViewClient (the library is served
// only by JitPack, which the build does not use): installs the page side of the bridge when a page
// has loaded. A client the app sets on a BridgeWebView extends this one.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.installPageBridge();
    }
}
