/*
 * Lists the templates of one shop category, with pull-to-refresh and a load-more footer. loadData
 * sends a TemplateListRequest, and ShopListRefreshCallback replaces templates; onLoadMore asks for
 * the next page, and ShopListLoadCallback appends it. Tapping an item's action requires sign-in.
 * It then downloads a template whose status is not NORMAL, sends a paid one to PayActivity, or
 * unlocks a free one with BuyTemplateRequest. Tapping a grid cell opens ExampleFragment, whose
 * selection comes back through the same path.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.ShopItemAdapter;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.BuyTemplateRequest;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.request.TemplateListRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.HashMap;
import java.util.List;

public class ShopListFragment extends BaseFragment implements ShopItemAdapter.ItemClickListener, ExampleFragment.ExampleSelectListener, RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener, GridAdapter.GridItemListener {
    RefreshableView refreshView;
    LoadMoreFooter loadMoreFooter;
    /**
     * Loaded templates: replaced on refresh, appended to on load-more, and null until the first
     * load succeeds.
     */
    List<TemplateInfo> templates;
    boolean hasMore;
    ShopItemAdapter adapter;
    private JListView listView;
    /**
     * Template sent to PayActivity, kept until its result arrives so it can then be unlocked.
     */
    private TemplateInfo pendingTemplate;
    /**
     * Numeric category id held as a string; it is also used to derive the payment request code.
     */
    private String categoryId;

    /**
     * Static bridge to the private purchaseTemplate for other classes in the package.
     */
    static void purchaseTemplate(ShopListFragment fragment, TemplateInfo templateInfo) {
        fragment.purchaseTemplate(templateInfo);
    }


    public static ShopListFragment newInstance(String categoryId) {
        ShopListFragment shopListFragment = new ShopListFragment();
        shopListFragment.categoryId = categoryId;
        return shopListFragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        markNeedsRefresh();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_shop_list, viewGroup, false);
        initViews(view);
        // Templates kept from an earlier load are shown as soon as the view is rebuilt.
        if (this.templates != null) {
            setupAdapter();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built over the current list on every resume.
        if (this.templates != null) {
            setupAdapter();
        }
    }

    private void initViews(View view) {
        this.listView = (JListView) view.findViewById(R.id.list);
        this.loadMoreFooter = new LoadMoreFooter(this.listView, R.layout.jlist_footer);
        this.loadMoreFooter.setLoadMoreListener(this);
        this.refreshView = (RefreshableView) view.findViewById(R.id.refresh_view);
        this.refreshView.setRefreshEnabled(true);
        this.refreshView.setRefreshListener(this);
    }

    final void setupAdapter() {
        this.adapter = new ShopItemAdapter(this.templates);
        this.listView.setAdapter(this.adapter);
        // The adapter takes two listener types; the casts pick the overload for item actions and
        // the one for grid cell clicks.
        this.adapter.setItemListener((ShopItemAdapter.ItemClickListener) this);
        this.adapter.setItemListener((GridAdapter.GridItemListener) this);
        updateFooter();
    }

    final void updateFooter() {
        if (this.hasMore) {
            this.loadMoreFooter.setLoadEnabled(true);
        } else {
            this.loadMoreFooter.setLoadEnabled(false);
        }
    }

    private void loadMore() {
        // Example: with 20 templates loaded, the request carries offset 20 and the tid of the 20th
        // template; this needs at least one template loaded.
        new TemplateListRequest(this.categoryId, this.templates.size(), this.templates.get(this.templates.size() - 1).tid).send(new ShopListLoadCallback(this));
    }

    private void purchaseTemplate(TemplateInfo templateInfo) {
        if (templateInfo != null) {
            // Marked PURCHASED before the download starts, so the list redraws at once.
            templateInfo.status = TemplateInfo.Status.PURCHASED;
            this.adapter.notifyDataSetChanged();
        }
        LoadingDialog.show(getActivity());
        // The large image is saved under the empty-template path for its label; on success
        // TemplateDownloadCallback records the template in the database.
        new FileDownloader().download(templateInfo.largeUrl, TemplateStorage.emptyTemplatePath(templateInfo.label), new TemplateDownloadCallback(this, templateInfo));
    }

    @Override
    protected void loadData(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(getActivity());
        }
        new TemplateListRequest(this.categoryId).send(new ShopListRefreshCallback(this));
    }


    @Override
    public void onLoadMore() {
        loadMore();
    }


    @Override
    public void onItemClick(TemplateInfo templateInfo) {
        // Proceeds only when no loading dialog is showing and signIn returns true;
        // ShopListSigninPrompt receives the sign-in result code.
        if (!LoadingDialog.isShowing() && new AutoSignIn().signIn(getActivity(), new ShopListSigninPrompt(this))) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("template", templateInfo.label);
            AnalyticsEvents.trackEvent(getActivity(), "download", hashMap);
            // Any non-NORMAL status downloads directly, whatever the price; only NORMAL templates
            // are paid for or unlocked.
            if (templateInfo.status != TemplateInfo.Status.NORMAL) {
                purchaseTemplate(templateInfo);
            } else if (templateInfo.price > 0.0d) {
                payTemplate(templateInfo);
            } else {
                unlockTemplate(templateInfo);
            }
        }
    }

    private void payTemplate(TemplateInfo templateInfo) {
        this.pendingTemplate = templateInfo;
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("pay_type", 0);
        intent.putExtra("template_info", templateInfo);
        startActivityForResult(intent, getRequestCode());
    }

    private void unlockTemplate(TemplateInfo templateInfo) {
        LoadingDialog.show(getActivity());
        new BuyTemplateRequest(templateInfo.tid).send(new PurchaseCallback(this, templateInfo));
    }


    @Override
    public void onItemClick(int position, Object item) {
        TemplateInfo templateInfo = (TemplateInfo) item;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("template", templateInfo.label);
        AnalyticsEvents.trackEvent(getActivity(), "template_show", hashMap);
        ExampleFragment exampleFragment = new ExampleFragment();
        exampleFragment.setListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("template_info", templateInfo);
        exampleFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_container, exampleFragment).addToBackStack(null).commit();
    }


    @Override
    public void onItemLongClick(int position, Object item) {
    }


    @Override
    public void onExampleSelected(TemplateInfo templateInfo) {
        onItemClick(templateInfo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode -1 is Activity.RESULT_OK, so only a successful payment under this category's
        // request code unlocks the pending template.
        if (requestCode == getRequestCode() && resultCode == -1 && this.pendingTemplate != null) {
            unlockTemplate(this.pendingTemplate);
        }
    }

    // Payment request code, distinct for each category
    private int getRequestCode() {
        // Example: category "3" gives 11103; a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(this.categoryId).intValue() + 11100;
    }


    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Pull-to-refresh reloads without the loading dialog, since the refresh view shows its own
        // indicator.
        loadData(false);
    }
}
