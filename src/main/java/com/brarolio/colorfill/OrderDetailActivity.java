package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarolio.colorfill.data.Artwork;
import com.brarolio.colorfill.data.Province;
import com.brarolio.colorfill.data.TemplateGroup;
import com.brarolio.colorfill.request.CreateOrderRequest;
import com.brarolio.colorfill.request.SupportAreasRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The order of a product: the goods ("multiMaterialInfo", TemplateGroup JSON: path = product
 * name, key = price, templates = the works, count = product id, name = remark; from the DIY screen
 * also "imgPath" to print, "previewPath" and "text"), the address form of the user's region with
 * the areas the product ships to, then the order is created and paid.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Must be filled before setupProvinceSpinner runs; spinner positions index this list.
	 */
	List<Province> provinces;
	Spinner provinceSpinner, citySpinner;
	/**
	 * Decided once from the locale; it picks the form, the spinner, the pay channels and the
	 * reported territory.
	 */
	boolean isChinaRegion;
	/** the chosen province, whose cities the city spinner shows */
	int selectedIndex;
	/** the chosen city code (China) or state code (US) */
	String extraInfo;

	private TemplateGroup materialInfo;
	private String imgPath, previewPath, text;
	private EditText receiverEdit, phoneEdit, addressEdit, wordsEdit;
	private EditText receiverUsEdit, phoneUsEdit, address1UsEdit, address2UsEdit, cityUsEdit, postUsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		Intent intent = getIntent();
		// The extra is required: materialInfo is read at once below and by every later step.
		materialInfo = new Gson().fromJson(intent.getStringExtra("multiMaterialInfo"), TemplateGroup.class);
		imgPath = intent.getStringExtra("imgPath");
		previewPath = intent.getStringExtra("previewPath");
		text = intent.getStringExtra("text");
		isChinaRegion = MiscUtils.isChineseLocale();
		initViews();
		showGoods();

		LoadingDialog.show(this);
		// The product id travels as count; the loading dialog stays up until the handler answers.
		new SupportAreasRequest(String.valueOf(materialInfo.getCount())).execute(new OrderInfoResponseHandler(this));
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_order_submit).setOnClickListener(this);
		findViewById(R.id.layout_ui_cn).setVisibility(isChinaRegion ? View.VISIBLE : View.GONE);
		findViewById(R.id.layout_ui_us).setVisibility(isChinaRegion ? View.GONE : View.VISIBLE);
		// On the US form the state spinner takes the province role.
		provinceSpinner = (Spinner) findViewById(isChinaRegion ? R.id.spinner_province : R.id.spinner_state);
		citySpinner = (Spinner) findViewById(R.id.spinner_city);

		receiverEdit = (EditText) findViewById(R.id.edt_receiver);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
		addressEdit = (EditText) findViewById(R.id.edt_address);
		wordsEdit = (EditText) findViewById(R.id.edt_words);
		receiverUsEdit = (EditText) findViewById(R.id.edt_receiver_usa);
		phoneUsEdit = (EditText) findViewById(R.id.edt_phone_usa);
		address1UsEdit = (EditText) findViewById(R.id.edt_address1_usa);
		address2UsEdit = (EditText) findViewById(R.id.edt_address2_usa);
		cityUsEdit = (EditText) findViewById(R.id.edt_city_usa);
		postUsEdit = (EditText) findViewById(R.id.edt_post_usa);
	}

	/**
	 * The DIY preview when there is one, else the first work.
	 */
	private void showGoods() {
		String image = previewPath != null ? "file://" + previewPath : materialInfo.getTemplates().get(0).cover;
		ImageLoader.getInstance().displayImage(image, (ImageView) findViewById(R.id.iv_goods_display),
				ImageOptions.getImageOptions());
		((TextView) findViewById(R.id.tv_goods_detail)).setText(getString(R.string.product_name_in_order_detail,
				materialInfo.getPath()));
		((TextView) findViewById(R.id.tv_goods_price)).setText(getString(R.string.price_in_order_detail,
				materialInfo.getKey()));
	}

	/**
	 * Fills the province (China) or state (US) spinner; with a city spinner, choosing a province
	 * fills its cities.
	 */
	static void setupProvinceSpinner(OrderDetailActivity activity, Spinner provinceSpinner, Spinner citySpinner) {
		// Names keep the order of provinces, so a spinner position is an index into it.
		String[] names = new String[activity.provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = activity.provinces.get(i).provinceName;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_dropdown_item_shop, names);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_shop);
		provinceSpinner.setAdapter(adapter);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectionListener(activity, citySpinner));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_order_submit:
			submitOrder();
			break;
		}
	}

	/**
	 * Every address field but the second US address line is needed, and an area must be chosen.
	 */
	private void submitOrder() {
		String linkman, tel, address;
		boolean complete;
		if (isChinaRegion) {
			linkman = textOf(receiverEdit);
			tel = textOf(phoneEdit);
			address = textOf(addressEdit);
			// Text is trimmed first, so a field holding only spaces counts as empty.
			complete = !TextUtils.isEmpty(linkman) && !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(address);
		} else {
			linkman = textOf(receiverUsEdit);
			tel = textOf(phoneUsEdit);
			String address1 = textOf(address1UsEdit);
			String address2 = textOf(address2UsEdit);
			String city = textOf(cityUsEdit);
			String post = textOf(postUsEdit);
			complete = !TextUtils.isEmpty(linkman) && !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(address1)
					&& !TextUtils.isEmpty(city) && !TextUtils.isEmpty(post);
			// "1 Main St", empty, "Austin", "73301" gives "1 Main St, Austin, 73301"; a second
			// line goes between the first line and the city.
			address = TextUtils.isEmpty(address2) ? address1 + ", " + city + ", " + post
					: address1 + ", " + address2 + ", " + city + ", " + post;
		}
		// extraInfo stays null until an area is chosen, so an order without one is refused here.
		if (!complete || extraInfo == null) {
			ToastUtils.showToast(R.string.shop_order_invalidate);
			return;
		}
		String words = textOf(wordsEdit);
		LoadingDialog.show(this);
		new CreateOrderRequest(String.valueOf(materialInfo.getCount()), materialInfo.getKey(), text,
				materialInfo.getName(), linkman, tel, extraInfo, address, imgPath,
				TextUtils.isEmpty(words) ? null : words, materialInfo.getTemplates())
				.execute(new OrderSaveResponseHandler(this));
	}

	private static String textOf(EditText edit) {
		return edit.getText().toString().trim();
	}

	/**
	 * The order is created (unpaid); PayActivity takes the payment.
	 */
	static void openPayment(OrderDetailActivity activity, Artwork orderDetail) {
		Intent intent = new Intent(activity, PayActivity.class);
		// pay_type 1 selects PayActivity's order path; 1017 is matched in onActivityResult.
		intent.putExtra("pay_type", 1);
		intent.putExtra("order", orderDetail);
		activity.startActivityForResult(intent, 1017);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a paid order is reported; a canceled or failed payment leaves this screen as it is.
		if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
			// posted, so that the dialog is shown once the screen has resumed
			new Handler().post(new PurchaseReportRunnable(this));
		}
	}

	/**
	 * The order is paid: the success dialog offers the order list.
	 */
	void reportPurchase() {
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("product_id", materialInfo.getCount());
		value.put("territory", isChinaRegion ? "CN" : "US");
		AnalyticsEvents.trackEvent(this, "shop_purchase_success", value);
		ShoppingSuccessFragment.newInstance().setListener(new OpenOrderListCallback(this))
				.show(getSupportFragmentManager(), "success");
	}
}
