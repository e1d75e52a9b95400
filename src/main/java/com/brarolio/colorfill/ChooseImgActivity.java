/*
 * Lets the user pick the pictures a product needs before going on to editing or ordering. Product
 * data comes from the intent: productId, plus a webData JSON with price, remark, name and
 * picsCount. A picture passed as paint seeds the selection. Picks arrive through onWorkSelected,
 * the WorkListFragment listener, and removals arrive through onRemove; both update
 * selectedMaterials, the bottom gallery and the counters on the button and title. Next opens
 * ShopDiyActivity for one-picture products and OrderDetailActivity otherwise, and an OK result
 * from either closes this screen with OK too.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarolio.colorfill.adapter.ProfileTabPagerAdapter;
import com.brarolio.colorfill.adapter.SelectedPaintAdapter;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateGroup;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImgActivity extends BaseActivity implements View.OnClickListener,
        SelectedPaintAdapter.RemoveListener, WorkListFragment.WorkSelectListener {

	MomiRadioGroup tabGroup;
	ViewPager viewPager;
	private Gallery gallery;
	private Button nextButton;
	private TextView titleText, emptyText;

	private ProfileTabPagerAdapter pagerAdapter;
	private SelectedPaintAdapter galleryAdapter;

	/**
	 * picsCount is the number of pictures the product needs, read from webData. It stays 0 when
	 * webData is missing or is not valid JSON.
	 */
	private int productId, picsCount;
    private String productName, price, remark;
	private List<Template> selectedMaterials;

	/**
	 * Tab radio ids in pager page order: the index of the checked id in this array is the
	 * ViewPager page shown, so gallery_mine is page 0 and gallery_favor is page 1.
	 */
	static final int GALLERY_IDS[] = { R.id.gallery_mine, R.id.gallery_favor };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_img);
		readIntentData();
		initViews();
		setupViews();
	}

	private void readIntentData() {
		Intent intent = getIntent();
		// A picture passed in as paint starts the selection with one entry; without it, setupViews
		// creates an empty list.
		Template paint = (Template) intent.getSerializableExtra("paint");
		if (paint != null) {
			selectedMaterials = new ArrayList<Template>();
			selectedMaterials.add(paint);
		}
		// productId defaults to 4 when the intent carries none.
		productId = intent.getIntExtra("productId", 4);
		String jsonString = intent.getStringExtra("webData");
		JSONObject jsonObject;
		try {
			// A null webData becomes an empty string, which JSONObject rejects with JSONException.
			// The catch then leaves price, remark and productName null and picsCount 0.
			jsonObject = new JSONObject(jsonString == null ? "" : jsonString);
			price = jsonObject.optString("price");
			remark = jsonObject.optString("remark");
			productName = jsonObject.optString("name");
			picsCount = jsonObject.optInt("picsCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		(findViewById(R.id.btn_back)).setOnClickListener(this);
		(findViewById(R.id.btn_more)).setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_top);
		emptyText = (TextView) findViewById(R.id.tv_empty);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.gallery_pager);
		tabGroup = (MomiRadioGroup) findViewById(R.id.gallery_group);
		tabGroup.setOnCheckedChangeListener(new ChooseImgTabListener(this));
		gallery = (Gallery) findViewById(R.id.gallery);
	}

	private void setupViews() {
		// Both adapters are created only if not already set, so existing ones and the selection
		// list are reused.
		if (pagerAdapter == null) {
			pagerAdapter = new ProfileTabPagerAdapter(getSupportFragmentManager());
		}
		if (galleryAdapter == null) {
			if (selectedMaterials == null) {
				selectedMaterials = new ArrayList<Template>();
			}
			galleryAdapter = new SelectedPaintAdapter(this, selectedMaterials);
		}
		gallery.setAdapter(galleryAdapter);
		updateGalleryLayout(false);
		updateButtonTexts();

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(MiscUtils.indexOf(GALLERY_IDS,
				tabGroup.getCheckedRadioButtonId()));
		viewPager.setOnPageChangeListener(new ChooseImgPageListener(this));
	}

	private void updateGalleryLayout(boolean scroll) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The gallery is a fixed 100 dp tall, converted to pixels by screen density; for example,
		// density 2.0 gives 200 pixels.
		int height = (int) (100 * dm.density);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		gallery.setLayoutParams(params);
		// It jumps to the newest entry only when asked to scroll and the list is not empty. Adds
		// therefore show the latest picture, while removals keep the current position.
		if (selectedMaterials != null && selectedMaterials.size() != 0 && scroll) {
			gallery.setSelection(selectedMaterials.size() - 1, true);
		}
	}

	@Override
	public void onWorkSelected(Template work) {
		// The limit is an equality test against picsCount. With picsCount 3 the fourth pick is
		// refused, and with picsCount 0, as after unreadable webData, even the first pick is
		// refused.
		if (selectedMaterials.size() == picsCount) {
			ToastUtils.showToast(R.string.choose_material_full);
		} else {
			selectedMaterials.add(work);
			galleryAdapter.notifyDataSetChanged();
			updateGalleryLayout(true);
			updateButtonTexts();
		}
	}

	@Override
	public void onRemove(int position) {
		// Removes by index from selectedMaterials, the list handed to the adapter in setupViews,
		// then refreshes the gallery and counters without scrolling.
		selectedMaterials.remove(position);
		galleryAdapter.notifyDataSetChanged();
		updateGalleryLayout(false);
		updateButtonTexts();
	}

	private void updateButtonTexts() {
		if (nextButton != null) {
			String nextBtnText, topText;
			// Both strings take the same two numbers in opposite order: the button gets selected
			// then required, and the title gets required then selected. For example, 2 chosen of 3
			// gives button args (2, 3) and title args (3, 2). The empty hint shows only while
			// nothing is selected.
			if (selectedMaterials == null || selectedMaterials.size() == 0) {
				nextBtnText = getString(R.string.btn_next_for_choose_material,
						0, picsCount);
				topText = getString(R.string.top_text_for_choose_material,
						picsCount, 0);
				emptyText.setVisibility(View.VISIBLE);
			} else {
				nextBtnText = getString(R.string.btn_next_for_choose_material,
						selectedMaterials.size(), picsCount);
				topText = getString(R.string.top_text_for_choose_material,
						picsCount, selectedMaterials.size());
				emptyText.setVisibility(View.GONE);
			}
			nextButton.setText(nextBtnText);
			titleText.setText(topText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_next:
			onNextClicked();
			break;
		}
	}

	private void onNextClicked() {
		int numMaterial = selectedMaterials.size();
		// A one-picture product goes to ShopDiyActivity and needs exactly one picture. Any other
		// picsCount goes to order detail once at least that many pictures are chosen; for example,
		// picsCount 3 with 2 chosen shows the keep-choosing toast.
		switch (picsCount) {
		case 1:
			if (numMaterial == 1) {
				Intent intent = new Intent(this, ShopDiyActivity.class);
				intent.putExtra("paint", selectedMaterials.get(0));
				intent.putExtra("productId", productId);
				intent.putExtra("name",productName);
				intent.putExtra("price",price);
				intent.putExtra("remark",remark);
				// Request code 1016 is shared with goToOrderDetail, so onActivityResult treats
				// both screens alike. The analytics event is sent after the activity is started.
				startActivityForResult(intent, 1016);
				HashMap<String, Object> value = new HashMap<String, Object>();
				value.put("product_id", productId);
				value.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
				AnalyticsEvents.trackEvent(this, "edit_image", value);
			} else {
				ToastUtils.showToast(R.string.choose_material_go_on);
			}
			break;
		default:
			if (picsCount > numMaterial) {
				ToastUtils.showToast(R.string.choose_material_go_on);
			} else {
				goToOrderDetail();
			}
			break;
		}
	}

	/**
	 * 转向订单详情页面
	 */
	private void goToOrderDetail() {
		// Packs the product into a TemplateGroup sent as JSON, alongside the chosen templates.
		// path holds the product name, key the price, count the product id and name the remark.
		// The receiver has to read the fields with this same mapping.
		Intent intent = new Intent(this, OrderDetailActivity.class);
		Gson gson = new Gson();
		TemplateGroup materialGroup = new TemplateGroup();
		materialGroup.setPath(productName);
		materialGroup.setKey(price);
		materialGroup.setTemplates(selectedMaterials);
		materialGroup.setCount(productId);
		materialGroup.setName(remark);
		String json = gson.toJson(materialGroup);
		intent.putExtra("multiMaterialInfo", json);
		startActivityForResult(intent, 1016);
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("product_id", productId);
		value.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
		AnalyticsEvents.trackEvent(this, "go_to_order_detail", value);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// An OK result from either screen is passed back to this activity's caller and closes it;
		// any other result leaves the selection as it was.
		case 1016:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}
}
