/*
 * Fragment with a tabbed ViewPager. Without a TemplateInfo argument it shows hot, feed and new
 * tabs plus an optional banner; with one it uses a relevance layout with hot and new tabs.
 * loadData first runs AutoSignIn and then builds the pager, either at once when already signed in
 * or later from SquareSignInCallback. Tab checks and page swipes are kept in step by
 * SquareTabCheckListener and SquarePageChangeListener, which both map tab ids to page indexes
 * through these arrays.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolio.colorfill.adapter.SquarePagerAdapter;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.LinkItem;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

import org.json.JSONObject;

public class SquareFragment extends BaseFragment {

    /**
     * Array order is page order: with a template, page 0 is hot and page 1 is new.
     */
    static final int[] TAB_IDS_WITH_FEED = {R.id.square_hot, R.id.square_feed, R.id.square_new};
    static final int[] TAB_IDS_NO_FEED = {R.id.square_hot, R.id.square_new};

    /**
     * Non-null only when the "template_info" argument was given; it picks the layout, the tab set
     * and the pager adapter's contents.
     */
    TemplateInfo templateInfo;
    ViewPager pager;
    MomiRadioGroup tabGroup;
    /**
     * Set only when the host Activity implements CompletionListener and cleared on detach.
     * SquareSignInCallback checks it for null before use.
     */
    CompletionListener listener;
    private SquarePagerAdapter adapter;
    private TextView bannerView;
    private View errorPanel;
    private View contentPanel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CompletionListener) {
            listener = (CompletionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        markNeedsRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be read before inflating, because templateInfo picks the layout.
        loadTemplateInfo();
        View view = inflater.inflate(templateInfo == null ? R.layout.fragment_square : R.layout.fragment_relevance,
                container, false);
        bindViews(view);
        toggleErrorPanel(false);
        // When the view is rebuilt and an adapter from an earlier load still exists, the pager is
        // reattached without a new sign-in.
        if (adapter != null) {
            setupPager();
        }
        return view;
    }

    private void loadTemplateInfo() {
        if (getArguments() != null) {
            templateInfo = (TemplateInfo) getArguments().getSerializable("template_info");
        }
    }

    /**
     * Clearing the adapter makes the next setupPager build a fresh one. doRefresh is not used
     * here. A true result means a user was already signed in, so the pager is built now; otherwise
     * SquareSignInCallback builds it or shows the error panel.
     */
    @Override
    protected void loadData(boolean doRefresh) {
        adapter = null;
        AutoSignIn autoSignIn = new AutoSignIn();
        if (autoSignIn.signIn(getContext(), new SquareSignInCallback(this))) {
            setupPager();
        }
    }

    private void bindViews(View view) {
        // Only the layout without a template has a banner; leaving this null makes showBanner do
        // nothing.
        bannerView = templateInfo == null ? (TextView) view.findViewById(R.id.text_banner) : null;
        pager = (ViewPager) view.findViewById(R.id.square_pager);
        tabGroup = (MomiRadioGroup) view.findViewById(R.id.square_group);
        errorPanel = view.findViewById(R.id.panel_network_error);
        contentPanel = view.findViewById(R.id.panel_square);

        view.findViewById(R.id.btn_retry).setOnClickListener(new SquareRetryClickListener(this));

        tabGroup.setOnCheckedChangeListener(new SquareTabCheckListener(this));
    }

    /**
     * Needs the views bound by onCreateView. The current page comes from the checked tab: for
     * example, with no template and square_new checked, the index in TAB_IDS_WITH_FEED is 2, so
     * the pager opens on page 2.
     */
    final void setupPager() {
        showBanner();
        if (adapter == null) {
            adapter = new SquarePagerAdapter(getChildFragmentManager(), templateInfo);
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(MiscUtils.indexOf(templateInfo == null
                ? TAB_IDS_WITH_FEED : TAB_IDS_NO_FEED, tabGroup.getCheckedRadioButtonId()));
        pager.setOnPageChangeListener(new SquarePageChangeListener(this));
    }

    /**
     * The banner comes from JSON saved under "banner" in AppPrefs. A missing value hides the view.
     */
    private void showBanner() {
        if (bannerView != null) {
            JSONObject json = AppPrefs.getJson(getContext(), "banner");
            if (json == null) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                final LinkItem banner = new LinkItem(json);
                bannerView.setText(banner.text);
                // Only WEB banners are clickable. Other types show their text with no click
                // handler set here.
                if (banner.type == LinkItem.LinkType.WEB) {
                    bannerView.setOnClickListener(new BannerClickListener(this, banner));
                }
            }
        }
    }

    /**
     * The error and content panels are shown one at a time.
     */
    void toggleErrorPanel(boolean show) {
        if (show) {
            errorPanel.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
        } else {
            errorPanel.setVisibility(View.GONE);
            contentPanel.setVisibility(View.VISIBLE);
        }
    }
}
