package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.ShareUrlRequest;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The web page of one product ("productId"), optionally for one work ("paint"). The page's button
 * calls the bridge handler "chooseImg" with the product's data, which leads, once signed in, to
 * choosing works for the product.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read by handleJsCall; 0 when the extra is missing.
	 */
	int productId;
	Template paint;
	private BridgeWebView webView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		productId = getIntent().getIntExtra("productId", 0);
		paint = (Template) getIntent().getSerializableExtra("paint");

		findViewById(R.id.btn_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (BridgeWebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new ProductWebChromeClient(this));
		webView.registerHandler("chooseImg", new ProductJsHandler(this));

		String url = ApiUrls.apiUrl(ApiUrls.productDetailPagePath) + "?productId=" + productId;
		// The page gets the common parameters (the user among them) as the other web pages do.
		String signedUrl = new ShareUrlRequest(url).buildUrl();
		// Without a signed URL the plain one loads, as "...?productId=12" for product 12, without
		// the common parameters.
		webView.loadUrl(signedUrl == null ? url : signedUrl);
	}

	final void setTitleFromWeb(String title) {
		titleView.setText(title);
	}

	/**
	 * The page's call: data is the product's JSON (price, remark, name, picsCount), handed on as
	 * "webData". A user who is not signed in is sent to sign-in instead.
	 */
	static void handleJsCall(ProductDetailActivity activity, String data) {
		// A true answer means the user is signed in now; otherwise SignInRedirectCallback takes
		// over.
		if (new AutoSignIn().signIn(activity, new SignInRedirectCallback(activity))) {
			Intent intent = new Intent(activity, ChooseImgActivity.class);
			intent.putExtra("productId", activity.productId);
			intent.putExtra("webData", data);
			// paint is optional and passed on only when given.
			if (activity.paint != null) {
				intent.putExtra("paint", activity.paint);
			}
			activity.startActivityForResult(intent, 1010);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An order placed from the chosen works closes the product page too.
		if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click closes the page.
		finish();
	}
}
