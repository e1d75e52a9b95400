/*
 * Shows the shop's product list with a footer item that opens a feedback box, and sends typed
 * feedback to a feedback conversation. onCreateView builds the views and then the footer, whose
 * setup ends by refreshing data. AllProductListRequest replies through ShelfLoadCallback, which
 * stores the products and calls bindAdapter. Clicking a product opens its detail screen and logs
 * an analytics event. The input layout is opened by the more button or the footer, and
 * KeyboardHelper drives its visibility.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarolio.colorfill.adapter.ShelfProductAdapter;
import com.brarolio.colorfill.data.Banner;
import com.brarolio.colorfill.request.AllProductListRequest;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.KeyboardHelper;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;

import java.util.HashMap;
import java.util.List;

public class ShelfFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        KeyboardHelper.KeyboardListener {
    private View backButton;
    private View moreButton;
    private View inputLayout;
    private EditText commentEdit;
    private View sendButton;
    private com.umeng.fb.model.Conversation feedbackConversation;
    private ListView productList;
    private View preWarningView;
    private String feedbackSuffix;
    private KeyboardHelper keyboardHelper;
    List<Banner> products;

    private ShelfProductAdapter adapter;

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shelf, container, false);
        // initViews must run first, because initFooter uses productList and preWarningView found
        // there.
        initViews(view);
        initFooter();
        return view;
    }

    private void initViews(View view) {
        this.productList = (ListView) view.findViewById(R.id.lv_products);
        this.backButton = view.findViewById(R.id.btn_back);

        // The title art follows the locale: a Chinese locale gets the CN image, all others the EN
        // one.
        view.findViewById(R.id.title).setBackgroundResource(MiscUtils.isChineseLocale() ? R.drawable.market_title_cn : R.drawable.market_title_en);

        backButton.setVisibility(View.GONE);
        this.moreButton = view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        this.inputLayout = view.findViewById(R.id.input_layout);
        // The feedback input stays hidden until the more button or the footer item opens it.
        this.inputLayout.setVisibility(View.GONE);
        this.commentEdit = (EditText) view.findViewById(R.id.comment_edit);
        this.commentEdit.setHint(R.string.shop_feedback_hint);
        this.sendButton = view.findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(this);
        this.keyboardHelper = new KeyboardHelper();
        // This fragment is registered as the listener, so the helper drives its setInputVisible
        // callback.
        this.keyboardHelper.attach(getActivity(), this);

        this.preWarningView = view.findViewById(R.id.tv_pre_warning);
    }

    /**
     * Builds the tag appended to feedback. A non-empty user id gives "#" plus the id, so "42"
     * gives "#42". Otherwise the part of the device id after its last dash is used with "$", so
     * "ab-cd" gives "$cd". With a null device id, no dash or a trailing dash, the user id is
     * returned as it came.
     */
    static String feedbackSuffix() {
        String feedbackSuffix = AppInfo.getUserId();
        if (TextUtils.isEmpty(feedbackSuffix)) {
            // 提取序列号末段
            String serial = AppInfo.getDeviceId();
            if(serial!=null) {
                int pos = serial.lastIndexOf("-");
                if(pos>=0 && pos<serial.length()-1) {
                    serial = serial.substring(pos+1);
                    feedbackSuffix = "$" + serial;
                }
            }
        } else {
            feedbackSuffix = "#" + feedbackSuffix;
        }
        return feedbackSuffix;
    }

    private void initFooter() {
        this.feedbackSuffix = feedbackSuffix();

        this.feedbackConversation = new com.umeng.fb.FeedbackAgent(getActivity()).getDefaultConversation();

        // The footer row reuses the product item layout with a fixed image; in a Chinese locale
        // the pre-warning text is also hidden.
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_shelf_product, null);
        if (!MiscUtils.isChineseLocale()) {
            ((ImageView) v.findViewById(R.id.iv_shelf_item)).setImageResource(R.drawable.shelf_other_us);
        }else{
            ((ImageView) v.findViewById(R.id.iv_shelf_item)).setImageResource(R.drawable.shelf_other);
            preWarningView.setVisibility(View.GONE);
        }
        v.setOnClickListener(new ShelfInputClickListener(this));
        // The footer is added here, before bindAdapter sets the adapter.
        productList.addFooterView(v);

        refreshData();
    }

    @Override
    protected void loadData(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(getActivity(), false);
        }
        new AllProductListRequest().execute(new ShelfLoadCallback(this));
    }

    final void bindAdapter() {
        this.adapter = new ShelfProductAdapter(products);
        this.productList.setAdapter(adapter);
        this.productList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                showInput();
                break;
            case R.id.btn_send:
                // The text is trimmed, and blank input sends nothing but still hides the keyboard.
                // A sent reply is the text, then the suffix if any, then "_commerce", so "hi" with
                // "#42" becomes "hi#42_commerce".
                if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    String comment = commentEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(feedbackSuffix)) {
                        comment += feedbackSuffix;
                    }
                    feedbackConversation.addUserReply(comment+"_commerce");
                    // The reply is synced at once and the box is cleared; FeedbackSyncCallback
                    // handles the result.
                    syncFeedback();
                    this.commentEdit.setText("");
                }
                KeyboardHelper.hideKeyboard(getActivity());
                break;
            default:
                break;
        }
    }

    final void showInput() {
        if (inputLayout != null) {
            inputLayout.setVisibility(View.VISIBLE);
            inputLayout.requestFocus();
            KeyboardHelper.showKeyboard(commentEdit);
        }
    }

    private void syncFeedback() {
        this.feedbackConversation.sync(new FeedbackSyncCallback(this));
    }

    @Override
    public void setInputVisible(boolean visible) {
        if (inputLayout != null) {
            inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes products directly, and the detail screen is started with request
        // code 1009.
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("productId", Integer.valueOf(products.get(position).id));
        startActivityForResult(intent, 1009);
        
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("product_id",products.get(position).id);
        // The territory property is CN in a Chinese locale and US otherwise.
        props.put("territory", MiscUtils.isChineseLocale()?"CN":"US");
        AnalyticsEvents.trackEvent(getActivity(),
                "web_product_detail", props);
    }
}
