/*
 * Shows the template shop as a row of radio-button tabs above a ViewPager, with one page per
 * template category. loadData sends a TemplateTypeListRequest, and ShopLoadCallback stores
 * templateTypes; if the view exists, it also calls setupTabs and updateDots. Tabs and pages stay
 * in step in both directions: checking a tab moves the pager, and ShopPageChangeListener checks
 * the tab for a swiped page. A category id passed as the "cid" argument waits in pendingCategoryId
 * until the tabs exist. One of three panels is visible at a time: the shop, a sign-in prompt, or a
 * network error with retry.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarolio.colorfill.adapter.TemplatePagerAdapter;
import com.brarolio.colorfill.data.ShopCategoryInfo;
import com.brarolio.colorfill.request.TemplateTypeListRequest;
import com.brarolio.colorfill.utils.LoadingDialog;

import java.util.List;

public class ShopFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    enum PanelState {
        NORMAL, SIGNIN, NETWORK
    }

    /**
     * Red-dot view ids by category position; updateDots reads entry i for category i.
     */
    private static final int[] REDDOT_IDS = new int[]{R.id.reddot_0, R.id.reddot_1, R.id.reddot_2, R.id.reddot_3};
    RadioGroup tabGroup;
    List<ShopCategoryInfo> templateTypes;
    private ViewPager pager;
    private TemplatePagerAdapter adapter;
    private View shopPanel;
    private View networkErrorPanel;
    private View signinPanel;
    private View signinButton;
    private View retryButton;
    /**
     * Category id from the "cid" argument, waiting to be selected; null selects the first tab.
     */
    private String pendingCategoryId = null;

    /**
     * Static bridge so ShopLoadCallback can reach the private showPanel.
     */
    static void showPanel(ShopFragment fragment, PanelState panelState) {
        fragment.showPanel(panelState);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        markNeedsRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_shop, viewGroup, false);
        initViews(view);
        // The types outlive the view, so tabs are rebuilt from them when the view is created
        // again.
        if (this.templateTypes != null) {
            setupTabs();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The id is read once and then cleared in the arguments, so later resumes do not jump back
        // to that tab.
        if (getArguments() != null && getArguments().getString("cid") != null) {
            this.pendingCategoryId = getArguments().getString("cid");
            getArguments().putString("cid", null);
            // Without loaded types there are no tabs yet; setupTabs applies the pending id once
            // they arrive.
            if (this.templateTypes != null) {
                this.tabGroup.check(getButtonIdFor(this.pendingCategoryId));
            }
        }
    }

    // Maps a category id to the id of its tab button
    private int getButtonIdFor(String categoryId) {
        // Example: "1" gives the fourth tab, "3" the second and "4" the third. Any other number
        // leaves 0, which is the first tab's id because setupTabs sets each id to its position. A
        // non-numeric id makes Integer.valueOf throw NumberFormatException.
        int id = 0;
        switch (Integer.valueOf(categoryId).intValue()) {
            case 1:
                id = this.tabGroup.getChildAt(3).getId();
                break;
            case 3:
                id = this.tabGroup.getChildAt(1).getId();
                break;
            case 4:
                id = this.tabGroup.getChildAt(2).getId();
                break;
        }
        return id;
    }

    private void initViews(View view) {
        this.pager = (ViewPager) view.findViewById(R.id.shop_pager);
        this.pager.setOffscreenPageLimit(1);
        this.tabGroup = (RadioGroup) view.findViewById(R.id.group);
        this.tabGroup.setOnCheckedChangeListener(this);
        this.shopPanel = view.findViewById(R.id.panel_shop);
        this.networkErrorPanel = view.findViewById(R.id.panel_network_error);
        this.signinPanel = view.findViewById(R.id.signin_panel);
        this.signinButton = view.findViewById(R.id.btn_signin);
        this.retryButton = view.findViewById(R.id.btn_retry);
        this.signinButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
    }

    final void setupTabs() {
        int id;
        this.adapter = new TemplatePagerAdapter(getChildFragmentManager(), this.templateTypes);
        this.pager.setAdapter(this.adapter);
        this.pager.addOnPageChangeListener(new ShopPageChangeListener(this));
        // Old tabs are removed first, so rebuilding after a reload does not duplicate them.
        this.tabGroup.removeAllViews();
        for (int i = 0; i < this.templateTypes.size(); i++) {
            int res = this.templateTypes.get(i).getRes();
            // TemplateTypeListResponse keeps only types with an icon, so each gets a tab.
            if (res > 0) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_btn, this.tabGroup, false);
                radioButton.setBackgroundResource(res);
                // Using the child count as id makes each tab's id equal to its position, which
                // onCheckedChanged uses directly as the page index and the templateTypes index.
                radioButton.setId(this.tabGroup.getChildCount());
                this.tabGroup.addView(radioButton);
            }
        }
        if (this.pendingCategoryId != null) {
            id = getButtonIdFor(this.pendingCategoryId);
        } else {
            id = 0;
        }
        // Checking a tab fires onCheckedChanged, which shows that page and clears its red dot.
        this.tabGroup.check(id);
        showPanel(PanelState.NORMAL);
    }

    final void updateDots() {
        // Any failure here, such as getView returning null after the view is gone, is printed and
        // the dots are left as they were.
        try {
            for (int i = 0; i < this.templateTypes.size(); i++) {
                if (this.templateTypes.get(i).isNew) {
                    // INVISIBLE keeps the layout space.
                    getView().findViewById(REDDOT_IDS[i]).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(REDDOT_IDS[i]).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the three panels. Does nothing until the views exist.
     */
    private void showPanel(PanelState panelState) {
        // networkErrorPanel is set only in initViews, so null means the views do not exist yet.
        if (this.networkErrorPanel != null) {
            if (panelState == PanelState.NETWORK) {
                this.networkErrorPanel.setVisibility(View.VISIBLE);
                this.signinPanel.setVisibility(View.GONE);
                this.shopPanel.setVisibility(View.GONE);
            } else if (panelState == PanelState.SIGNIN) {
                this.networkErrorPanel.setVisibility(View.GONE);
                this.signinPanel.setVisibility(View.VISIBLE);
                this.shopPanel.setVisibility(View.GONE);
            } else {
                this.networkErrorPanel.setVisibility(View.GONE);
                this.signinPanel.setVisibility(View.GONE);
                this.shopPanel.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (this.pager != null) {
            this.pager.setCurrentItem(checkedId);
        }
        // Visiting a category clears its new flag before the dots are redrawn.
        this.templateTypes.get(checkedId).isNew = false;
        updateDots();
    }

    @Override
    protected void loadData(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(getActivity());
        }
        // The result arrives in ShopLoadCallback, which also dismisses the loading dialog.
        new TemplateTypeListRequest().send(new ShopLoadCallback(this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                loadData(true);
                return;
            case R.id.btn_signin:
                // Started from the activity rather than the fragment, so the result for request
                // code 1002 goes to the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), SigninActivity.class), 1002);
                return;
            default:
                return;
        }
    }
}
