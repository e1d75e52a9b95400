package com.brarolio.colorfill;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolio.colorfill.request.ShareUrlRequest;

/**
 * Shows the web page given as "url", with the common parameters added to it; mail, map and phone
 * links go to the apps that handle them.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		findViewById(R.id.btn_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled for every page this view loads, not just the first one.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlIntentWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The header text follows each title the page reports, replacing the previous one.
				titleView.setText(title);
			}
		});

		String url = getIntent().getStringExtra("url");
		// buildUrl gives null when the URL cannot be encoded; the page then opens as given.
		String signedUrl = new ShareUrlRequest(url).buildUrl();
		webView.loadUrl(signedUrl == null ? url : signedUrl);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click closes the screen.
		finish();
	}
}
