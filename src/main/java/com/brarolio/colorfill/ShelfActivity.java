/*
 * Shows the product shelf for one work. onCreate starts the product-list request and either shows
 * the passed work at once or fetches it by pid. productList and worksDetail feed onProductsLoaded
 * and onWorksDetailLoaded, which fill the list and show the work's cover; apart from the intent
 * extra, this class never writes them. A tapped product opens its detail page with the work
 * attached. The more button opens a wish box sent through the feedback conversation, and leaving
 * always passes through a confirmation dialog.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarolio.colorfill.adapter.ShelfProductAdapter;
import com.brarolio.colorfill.data.Banner;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.request.AllProductListRequest;
import com.brarolio.colorfill.request.WorksDetailRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.KeyboardHelper;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The product shelf for one work: opened with the work ("paint") from its detail, or with the id of
 * a work just uploaded ("pid", "isMine"), which is loaded first. It lists the products as the
 * personalization tab does and shows the work; a product opens its page with the work chosen.
 */
public class ShelfActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		KeyboardHelper.KeyboardListener {
	/**
	 * The id of a work to fetch, used only when no "paint" extra came.
	 */
	String pid;
	boolean isMine;
	List<Banner> productList;
	/**
	 * onWorksDetailLoaded reads this without a null check, so it must be set before that call.
	 */
	Template worksDetail;

	private ListView productListView;
	private View materialLayout;
	private ImageView materialImage;
	private View inputLayout;
	private EditText commentEdit;
	private View preWarningView;
	private com.umeng.fb.model.Conversation feedbackConversation;
	private String feedbackSuffix;
	private KeyboardHelper keyboardHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shelf);
		pid = getIntent().getStringExtra("pid");
		isMine = getIntent().getBooleanExtra("isMine", false);
		worksDetail = (Template) getIntent().getSerializableExtra("paint");
		initViews();
		// initFooter must follow initViews, because it uses productListView and preWarningView,
		// which initViews looks up.
		initFooter();

		LoadingDialog.show(this, false);
		new AllProductListRequest().execute(new ShelfInfoCallback(this));
		// A work passed in is shown at once and one known only by pid is fetched. With neither,
		// the material row keeps whatever visibility its layout gives it.
		if (worksDetail != null) {
			onWorksDetailLoaded();
		} else if (pid != null) {
			new WorksDetailRequest(pid).execute(new ShelfWorksDetailCallback(this));
		}
	}

	private void initViews() {
		productListView = (ListView) findViewById(R.id.lv_products);
		findViewById(R.id.title).setBackgroundResource(MiscUtils.isChineseLocale() ? R.drawable.market_title_cn : R.drawable.market_title_en);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		materialLayout = findViewById(R.id.layout_material);
		materialImage = (ImageView) findViewById(R.id.iv_material);

		inputLayout = findViewById(R.id.input_layout);
		// The input bar starts hidden and appears through showInput or setInputVisible.
		inputLayout.setVisibility(View.GONE);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentEdit.setHint(R.string.shop_feedback_hint);
		findViewById(R.id.btn_send).setOnClickListener(this);
		keyboardHelper = new KeyboardHelper();
		// The activity is its own listener here; setInputVisible is the listener method it
		// provides, and it toggles the input bar.
		keyboardHelper.attach(this, this);
		preWarningView = findViewById(R.id.tv_pre_warning);
	}

	/**
	 * The footer row opens the wish box; wishes are tagged like the personalization tab's.
	 */
	private void initFooter() {
		feedbackSuffix = ShelfFragment.feedbackSuffix();
		feedbackConversation = new com.umeng.fb.FeedbackAgent(this).getDefaultConversation();

		View footer = LayoutInflater.from(this).inflate(R.layout.item_shelf_product, null);
		ImageView footerImage = (ImageView) footer.findViewById(R.id.iv_shelf_item);
		// Outside Chinese locales the footer shows the US image and the pre-warning stays visible.
		// In Chinese locales the pre-warning is hidden.
		if (!MiscUtils.isChineseLocale()) {
			footerImage.setImageResource(R.drawable.shelf_other_us);
		} else {
			footerImage.setImageResource(R.drawable.shelf_other);
			preWarningView.setVisibility(View.GONE);
		}
		footer.setOnClickListener(new ShelfClickListener(this));
		// The footer is added here, before onProductsLoaded sets the adapter, which ListView
		// required for footers before Android 4.4.
		productListView.addFooterView(footer);
	}

	final void onProductsLoaded() {
		// Item positions index productList, so this field must stay the same list that was handed
		// to the adapter.
		productListView.setAdapter(new ShelfProductAdapter(productList));
		productListView.setOnItemClickListener(this);
	}

	final void onWorksDetailLoaded() {
		materialLayout.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(worksDetail.cover, materialImage, ImageOptions.getImageOptions());
	}

	final void showInput() {
		inputLayout.setVisibility(View.VISIBLE);
		inputLayout.requestFocus();
		KeyboardHelper.showKeyboard(commentEdit);
	}

	@Override
	public void setInputVisible(boolean visible) {
		inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_more:
			showInput();
			break;
		case R.id.btn_send:
			String comment = commentEdit.getText().toString().trim();
			// Blank text sends nothing, but the keyboard is hidden either way. A non-empty suffix
			// is appended, then "_commerce". For example, text "blue mug" with suffix "_x" becomes
			// "blue mug_x_commerce".
			if (!TextUtils.isEmpty(comment)) {
				if (!TextUtils.isEmpty(feedbackSuffix)) {
					comment += feedbackSuffix;
				}
				feedbackConversation.addUserReply(comment + "_commerce");
				feedbackConversation.sync(new ShelfFeedbackListener(this));
				// The box is cleared right after sync starts, without waiting for its result.
				commentEdit.setText("");
			}
			KeyboardHelper.hideKeyboard(this);
			break;
		}
	}

	/**
	 * Leaving the shelf is confirmed first.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so neither the back key nor btn_back closes the shelf
		// without the dialog.
		ConfirmDialogFragment.newInstance()
				.setTextId(R.string.sure_to_quite_market)
				.setListener(new ShelfExitDialogListener(this))
				.show(getSupportFragmentManager(), "exit");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// Integer.valueOf yields an Integer that is unboxed into an int extra, which
		// ProductDetailActivity reads with getIntExtra.
		intent.putExtra("productId", Integer.valueOf(productList.get(position).id));
		if (worksDetail != null) {
			intent.putExtra("paint", worksDetail);
		}
		startActivityForResult(intent, 1009);

		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("product_id", productList.get(position).id);
		// territory follows the same locale rule as the order list: CN for a Chinese locale, US
		// otherwise.
		props.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
		AnalyticsEvents.trackEvent(this, "web_product_detail", props);
	}
}
