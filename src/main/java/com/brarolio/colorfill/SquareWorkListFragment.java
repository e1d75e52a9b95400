/*
 * Shows one kind of works list, optionally limited to one template, with pull-to-refresh and a
 * load-more footer. loadData sends a first-page request whose WorkListRefreshCallback replaces
 * works and calls updateList, while onLoadMore pages through WorkListLoadCallback, which appends
 * to the same works. updateList picks the visible panel and the adapter. Most item taps first pass
 * a sign-in check, and edits from the detail screen return through onActivityResult.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.GalleryAdapter;
import com.brarolio.colorfill.adapter.SquareAdapter;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.WorksListRequest;
import com.brarolio.colorfill.request.WorksListRequest.WorksType;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.HashMap;

public class SquareWorkListFragment extends BaseFragment implements View.OnClickListener,
        SquareAdapter.SquareActionListener, GalleryAdapter.GalleryActionListener, AutoSignIn.SignInListener,
        RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {

    /**
     * The four mutually exclusive views setPanelState can show: list, sign-in panel, network error
     * panel or empty text.
     */
    enum PanelState {
        NORMAL,
        SIGNIN,
        NETWORK,
        NO_WORK
    }

    private WorksType listType;

    RefreshableView refreshView;
    LoadMoreFooter footer;
    boolean hasMore;

    /**
     * Null until the first successful refresh; the callbacks replace it on refresh and append to
     * it on load-more.
     */
    TemplateList works;

    private View signinPanel;
    private View errorPanel;
    private JListView listView;
    private TextView emptyText;
    GridAdapter adapter;
    /**
     * When non-null, limits the list to works related to this template, which also changes the
     * empty texts, the request and the analytics page name.
     */
    private TemplateInfo template;

    public static SquareWorkListFragment newInstance(WorksType type,
            TemplateInfo template) {
        SquareWorkListFragment fragment = new SquareWorkListFragment();
        fragment.listType = type;
        fragment.template = template;
        return fragment;
    }

    // Inflates the list layout and shows the works already loaded.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle state) {

        View v = inflater.inflate(R.layout.fragment_square_list, parent, false);
        initViews(v);
        setPanelState(PanelState.NORMAL);

        // When the view is recreated after works was loaded, the list is rebuilt from it without a
        // new request.
        if (works != null) {
            updateList();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View v) {
        listView = (JListView) v.findViewById(R.id.list);
        errorPanel = v.findViewById(R.id.panel_network_error);
        emptyText = (TextView) v.findViewById(R.id.panel_no_work);

        // The relevance-specific empty texts apply only to template-limited hot and new lists;
        // other lists keep the layout's text.
        if (template != null) {
            if (listType == WorksType.HOT) {
                emptyText.setText(R.string.empty_relevance_hot);
            } else if (listType == WorksType.NEW) {
                emptyText.setText(R.string.empty_relevance_new);
            }
        }

        signinPanel = v.findViewById(R.id.signin_panel);
        v.findViewById(R.id.btn_retry).setOnClickListener(this);
        v.findViewById(R.id.btn_signin).setOnClickListener(this);

        refreshView = (RefreshableView) v.findViewById(R.id.refresh_view);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        footer = new LoadMoreFooter(listView, R.layout.jlist_footer);
        footer.setLoadMoreListener(this);
    }

    /**
     * Needs a non-null works and a created view. An empty feed or template-limited list shows the
     * empty text as is, and an empty collection first switches it to the no-favorites text. An
     * empty HOT list without a template falls through to NORMAL and shows the empty list.
     */
    final void updateList() {
        if ((listType == WorksType.FEED) && works.size() == 0) {
            setPanelState(PanelState.NO_WORK);
        } else if (template != null && works.size() == 0) {
            setPanelState(PanelState.NO_WORK);
        } else if ((listType == WorksType.COLLECTION) && works.size() == 0) {
            if (emptyText != null) {
                emptyText.setText(R.string.no_favorite_works);
                setPanelState(PanelState.NO_WORK);
            }
        } else {
            setPanelState(PanelState.NORMAL);
        }

        // Hot and feed get SquareAdapter, which also receives the template; new and collection get
        // GalleryAdapter. Both report item events back to this fragment.
        if (listType == WorksType.HOT || listType == WorksType.FEED) {
            adapter = new SquareAdapter(getFragmentManager(), works, listType, template);
            listView.setAdapter(adapter);
            ((SquareAdapter) adapter).setItemListener(this);

        } else {
            adapter = new GalleryAdapter(getFragmentManager(), works);
            listView.setAdapter(adapter);
            ((GalleryAdapter) adapter).setItemListener(this);
        }
        updateFooter();
    }

    /**
     * Pages by sending the current count as offset and the last item's id, so works must hold at
     * least one item. With 20 works the request asks from offset 20, after item 19's id.
     */
    private void loadWorks() {
        WorksListRequest request = new WorksListRequest(listType,
                works.size(), works.get(works.size() - 1).id, template);
        request.execute(new WorkListLoadCallback(this));
    }

    final void updateFooter() {
        if (hasMore) {
            footer.setLoadEnabled(true);
        } else {
            footer.setLoadEnabled(false);
        }
    }


    /**
     * Does nothing before initViews has run, because errorPanel is still null, so callbacks may
     * call it without a view. Each state makes one view visible and hides the other three.
     */
    void setPanelState(PanelState state) {
        if (errorPanel == null) {
            return;
        }
        if (state == PanelState.NETWORK) {
            errorPanel.setVisibility(View.VISIBLE);
            signinPanel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else if (state == PanelState.SIGNIN) {
            errorPanel.setVisibility(View.GONE);
            signinPanel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else if (state == PanelState.NO_WORK) {
            errorPanel.setVisibility(View.GONE);
            signinPanel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            errorPanel.setVisibility(View.GONE);
            signinPanel.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns AutoSignIn.signIn's answer; the result code is also delivered to
     * SigninCheckListener.
     */
    private boolean checkSignedIn() {
        return new AutoSignIn().signIn(getActivity(), new SigninCheckListener(this));
    }

    @Override
    public void onLoadMore() {
        loadWorks();
    }

    /**
     * The feed needs a signed-in user: when signIn returns false, the refresh spinner stops and no
     * request is sent, and this fragment's onResult handles the code. The loading dialog appears
     * only for animated loads; pull-to-refresh passes false.
     */
    @Override
    protected void loadData(boolean animate) {
        if (listType == WorksType.FEED) {
            if (!new AutoSignIn().signIn(getActivity(), this)) {
                refreshView.finishRefresh();
                return;
            }
        }

        if (animate) {
            LoadingDialog.show(getActivity());
        }
        WorksListRequest request = new WorksListRequest(listType, template);
        request.execute(new WorkListRefreshCallback(this));
    }

    // Applies the changes returned from the paint detail screen.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code openPaintDetail uses. The returned paint updates its entry in
        // works, and the adapter is redrawn even when no paint came back.
        if (requestCode == 1003 && data != null) {
            Template paint = (Template) data
                    .getSerializableExtra("paint");

            if ((paint != null) && (works != null)) {
                works.updateExisting(paint);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Image, author and comment taps act only when checkSignedIn returns true; like and collect
     * changes only trigger the check.
     */
    @Override
    public void onImageClick(Template paint) {
        if (checkSignedIn()) {
            openPaintDetail(paint, false);
        }
    }

    @Override
    public void onAuthorClick(Template paint) {
        if (checkSignedIn()) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("uid", paint.title);
            startActivity(intent);
        }
    }

    @Override
    public void onLikeChange(Template paint) {
        checkSignedIn();
    }

    @Override
    public void onCommentClick(Template paint) {
        if (checkSignedIn()) {
            openPaintDetail(paint, true);
        }
    }

    @Override
    public void onShareClick(Template paint) {
        sharePaint(paint);
    }

    /**
     * ShareHelper prepares the file at paint.url; PaintShareCallback later dismisses the indicator
     * shown here and opens the share screen.
     */
    private void sharePaint(Template paint) {
        LoadingDialog.show(getActivity());
        final android.support.v4.app.FragmentActivity activity = getActivity();
        ShareHelper helper = new ShareHelper();
        helper.shareFile(getActivity(), paint.url, new PaintShareCallback(this, activity, paint));
    }

    @Override
    public void onCollectChange(Template paint) {
        checkSignedIn();
    }

    @Override
    public void onTemplateClick(Template paint) {
        openRelevance(paint);
    }

    /**
     * The relevance screen gets a TemplateInfo with tid taken from paint.author and name from
     * paint.category; for hidden works, source is set to 3.
     */
    private void openRelevance(Template paint) {
        Intent intent = new Intent(getActivity(), RelevanceActivity.class);
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.tid = paint.author;
        templateInfo.name = paint.category;

        if (paint.hidden) {
            templateInfo.source = 3;
        }
        intent.putExtra("template_info", templateInfo);
        startActivity(intent);
    }

    /**
     * Maps the list to an analytics page name: hot gives inspire without a template and hot with
     * one, new gives latest or new, and feed and collection give their own names. When this
     * fragment is nested, the parent starts the detail screen, so result 1003 reaches the parent's
     * onActivityResult.
     */
    private void openPaintDetail(Template paint, boolean goToComment) {
        HashMap<String, Object> prop = new HashMap<String, Object>();
        String source = null;

        if (listType == WorksType.HOT) {
            source = (template == null) ? "inspire" : "hot";
        } else if (listType == WorksType.FEED) {
            source = "feed";
        } else if (listType == WorksType.COLLECTION) {
            source = "collection";
        } else if (listType == WorksType.NEW) {
            source = (template == null) ? "latest" : "new";
        }

        prop.put("page", source);
        AnalyticsEvents.trackEvent(getActivity(), "enter_paint_detail", prop);

        Intent intent = new Intent(getActivity(), PaintDetailActivity.class);
        intent.putExtra("paint", paint);
        intent.putExtra("go_comment", goToComment);

        if (getParentFragment() == null) {
            startActivityForResult(intent, 1003);
        } else {
            getParentFragment().startActivityForResult(
                    intent, 1003);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadData(false);
    }

    /**
     * Result of the feed sign-in from loadData: -1 shows the network panel, 0 reloads with the
     * dialog, and any other code shows the sign-in panel; both failure paths mark the fragment for
     * a later refresh.
     */
    @Override
    public void onResult(int result) {

        if (result == -1) {
            setPanelState(PanelState.NETWORK);
            markNeedsRefresh();

        } else if (result == 0) {
            setPanelState(PanelState.NORMAL);
            loadData(true);

        } else {
            setPanelState(PanelState.SIGNIN);
            markNeedsRefresh();
        }
    }

    /**
     * Retry reloads with the dialog; the sign-in button starts a check whose result goes to
     * SigninCheckListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                loadData(true);
                break;

            case R.id.btn_signin:
                checkSignedIn();
                break;

            default:
                break;
        }
    }
}
