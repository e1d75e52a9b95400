package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateGroup;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.DiyPreviewHost;
import com.brarolio.colorfill.widgets.Fillable;
import com.brarolio.colorfill.widgets.phoneShell.PhoneTextImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Personalises a one-work product: the work ("paint") on the product's preview, with optional
 * words, for the product "productId" ("name", "price", "remark" from its page). The printed image
 * and the preview are saved, then the order is filled in.
 */
public class ShopDiyActivity extends BaseActivity implements View.OnClickListener {
	/** the products with a preview of their own; any other one-work product shows the plain image */
	static final int PRODUCT_PHONE_SHELL = 1;
	static final int PRODUCT_T_SHIRT = 2;
	static final int PRODUCT_PAINTING = 3;

	/**
	 * Every panel listed here is hidden except the chosen one, so a new panel must be added here
	 * or it will stay visible.
	 */
	static final int[] PANEL_IDS = { R.id.gift_phone_panel, R.id.gift_panel_view, R.id.gift_pillow_panel,
			R.id.gift_painting_panel };

	private static final String CUSTOM_IMAGE_PATH = TemplateStorage.tempDir + "/shop_diy_custom.png";
	private static final String PREVIEW_IMAGE_PATH = TemplateStorage.tempDir + "/shop_diy_preview.png";

	private Template paint;
	private int productId;
	private String productName, price, remark;

	DiyPreviewHost previewHost;
	private View warningLayout;
	private ImageView warningImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_diy);
		Intent intent = getIntent();
		paint = (Template) intent.getSerializableExtra("paint");
		// A missing productId gives 0, which falls to the pillow panel like any other unlisted id.
		productId = intent.getIntExtra("productId", 0);
		productName = intent.getStringExtra("name");
		price = intent.getStringExtra("price");
		remark = intent.getStringExtra("remark");

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_confirm_order).setOnClickListener(this);
		warningLayout = findViewById(R.id.layout_warning);
		warningImage = (ImageView) findViewById(R.id.iv_warning);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_continue).setOnClickListener(this);

		int panelId;
		switch (productId) {
		case PRODUCT_PHONE_SHELL:
			panelId = R.id.gift_phone_panel;
			break;
		case PRODUCT_T_SHIRT:
			panelId = R.id.gift_panel_view;
			break;
		case PRODUCT_PAINTING:
			panelId = R.id.gift_painting_panel;
			break;
		default:
			panelId = R.id.gift_pillow_panel;
			break;
		}
		for (int id : PANEL_IDS) {
			findViewById(id).setVisibility(id == panelId ? View.VISIBLE : View.GONE);
		}
		previewHost = (DiyPreviewHost) findViewById(panelId);
		previewHost.setRemark(remark);
		// The work is fetched once the preview is laid out: the widgets size the words by the
		// shown image.
		final View preview = (View) previewHost;
		preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Layout passes with zero width are skipped. The listener is removed on the first
				// pass with a real size, so the image is set only once.
				if (preview.getWidth() > 0) {
					preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					previewHost.setCustomImagePath(paint.url);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_confirm_order:
			confirmOrder();
			break;
		case R.id.btn_edit:
			warningLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_continue:
			warningLayout.setVisibility(View.GONE);
			checkWords();
			break;
		}
	}

	/**
	 * A work that does not cover the phone shell is shown with the warning cover first.
	 */
	private void confirmOrder() {
		// Only the phone shell preview can warn; every other preview goes straight to the words
		// check.
		if (previewHost instanceof PhoneTextImageView && !((PhoneTextImageView) previewHost).isMaterialInside()) {
			warningImage.setImageBitmap(((PhoneTextImageView) previewHost).getWarningBitmap());
			warningLayout.setVisibility(View.VISIBLE);
		} else {
			checkWords();
		}
	}

	/**
	 * Words are optional: without them the user confirms first (a product that only takes a
	 * picture has none to add).
	 */
	private void checkWords() {
		// A Fillable preview skips this prompt even when it has no words.
		if (!(previewHost instanceof Fillable) && TextUtils.isEmpty(previewHost.getFinalText())) {
			ConfirmDialogFragment.newInstance()
					.setTextId(R.string.shop_no_words_warning)
					.setListener(new ShopDiyExitDialogListener(this))
					.show(getSupportFragmentManager(), "no_words");
		} else {
			submitOrder();
		}
	}

	/**
	 * Saves the image to print (the work with its words); ShopDiyCustomSaveCallback goes on.
	 */
	final void submitOrder() {
		Bitmap custom = previewHost.getCustomBitmap();
		if (custom == null) {
			// the work has not arrived yet
			return;
		}
		LoadingDialog.show(this);
		// The file path is fixed, so each order overwrites the file from the previous one.
		new ImageSaver().save(this, custom, CUSTOM_IMAGE_PATH, 1, 100, false, new ShopDiyCustomSaveCallback(this));
	}

	/**
	 * Saves the preview of the product; a product without a preview of its own shows the printed
	 * image.
	 */
	final void onCustomImageSaved(String customPath) {
		Bitmap preview = previewHost.getPreviewBitmap();
		if (preview == null) {
			// The printed image is reused as the preview, so both paths are the same.
			onPreviewSaved(customPath, customPath);
			return;
		}
		LoadingDialog.show(this);
		new ImageSaver().save(this, preview, PREVIEW_IMAGE_PATH, 1, 100, false,
				new ShopDiyPreviewSaveCallback(this, customPath));
	}

	/**
	 * Opens the order with the work, the image to print (uploaded with the order), the preview and
	 * the words.
	 */
	final void onPreviewSaved(String previewPath, String customPath) {
		// The order details are carried in TemplateGroup slots: path holds the product name, key
		// the price, count the product id and name the remark. The other side must read the same
		// slots.
		TemplateGroup group = new TemplateGroup();
		group.setPath(productName);
		group.setKey(price);
		List<Template> works = new ArrayList<Template>();
		works.add(paint);
		group.setTemplates(works);
		group.setCount(productId);
		group.setName(remark);

		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("multiMaterialInfo", new Gson().toJson(group));
		intent.putExtra("imgPath", customPath);
		intent.putExtra("previewPath", previewPath);
		// The words may be empty; they are passed on as they are.
		intent.putExtra("text", previewHost.getFinalText());
		startActivityForResult(intent, 1016);

		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("product_id", productId);
		value.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
		AnalyticsEvents.trackEvent(this, "go_to_order_detail", value);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the order completes, this screen also closes and passes RESULT_OK up to its caller.
		if (requestCode == 1016 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
