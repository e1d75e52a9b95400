/*
 * Hands mailto:, geo: and tel: links from WebActivity's WebView to the system as ACTION_VIEW
 * intents, and loads every other URL in the same WebView.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlIntentWebViewClient extends WebViewClient {
    final WebActivity activity;

    UrlIntentWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (url.startsWith("mailto:") ||
                url.startsWith("geo:") ||
                url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            activity.startActivity(intent);
            handled = true;
        } else {
            view.loadUrl(url);
        }
        // True only for the three handed-off schemes; other URLs are loaded with loadUrl and
        // return false.
        return handled;
    }
}
