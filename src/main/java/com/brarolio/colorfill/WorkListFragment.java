/*
 * Shows either the signed-in user's own works or their collection in a pull-to-refresh grid. The
 * grid has a load-more footer plus panels for a network error and for no works. loadData sends the
 * first-page request and loadMore the next page, each with its own callback class per list type.
 * Those callbacks write works, hasMore, adapter, footer and refreshView directly, then call
 * bindAdapter, updateFooter or showPanel. Image taps go to the host activity when it implements
 * WorkSelectListener.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.GalleryAdapter;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.request.WorksListRequest;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

/**
 * Lists the user's own works or collected works
 */
public class WorkListFragment extends BaseFragment implements View.OnClickListener,
        GalleryAdapter.GalleryActionListener, RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {
    /**
     * MINE pages through UserWorksRequest with the signed-in user's id. COLLECTION pages through
     * WorksListRequest of type COLLECTION.
     */
    public enum ListType {
        MINE, COLLECTION
    }

    private ListType listType;

    RefreshableView refreshView;
    private JListView list;
    LoadMoreFooter footer;

    private View networkErrorPanel;
    private TextView emptyText;
    private View signinPanel;

    GridAdapter adapter;
    /**
     * Null until a refresh callback succeeds. Refresh callbacks replace it, and load-more
     * callbacks append to it with addUnique.
     */
    TemplateList works;
    /**
     * Set from each successful reply and read by updateFooter to enable or disable the load-more
     * footer.
     */
    boolean hasMore;

    private WorkSelectListener selectListener;

    public static WorkListFragment newInstance(ListType listType) {
        WorkListFragment wf = new WorkListFragment();
        wf.listType = listType;
        return wf;
    }

    /**
     * The listener is kept only when the host implements WorkSelectListener. onDetach clears it,
     * so a detached host gets no taps.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WorkSelectListener) {
            selectListener = (WorkSelectListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square_list, container, false);
        initViews(view);
        showPanel(PanelState.NORMAL);
        // works outlives the view, so a recreated view rebinds the held list without sending a
        // request.
        if (works != null) {
            bindAdapter();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        list = (JListView) view.findViewById(R.id.list);
        networkErrorPanel = view.findViewById(R.id.panel_network_error);
        emptyText = (TextView) view.findViewById(R.id.panel_no_work);
        signinPanel = view.findViewById(R.id.signin_panel);
        view.findViewById(R.id.btn_retry).setOnClickListener(this);
        view.findViewById(R.id.btn_signin).setOnClickListener(this);
        refreshView = (RefreshableView) view.findViewById(R.id.refresh_view);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        footer = new LoadMoreFooter(list, R.layout.jlist_footer);
        footer.setLoadMoreListener(this);
    }

    /**
     * Picks the panel from the list type and size, then sets a new GalleryAdapter even when the
     * list is empty. An empty MINE list shows the no-work panel with whatever text emptyText
     * already has. An empty COLLECTION list first sets the no-favorites text, and changes no panel
     * when emptyText is null. The view must be built and works must be non-null.
     */
    final void bindAdapter() {
        if (listType == ListType.MINE && works.size() == 0) {
            showPanel(PanelState.NO_WORK);
        } else if (listType == ListType.COLLECTION && works.size() == 0) {
            if (emptyText != null) {
                emptyText.setText(R.string.no_favorite_works);
                showPanel(PanelState.NO_WORK);
            }
        } else {
            showPanel(PanelState.NORMAL);
        }
        adapter = new GalleryAdapter(getFragmentManager(), works, true);
        list.setAdapter(adapter);
        ((GalleryAdapter) adapter).setItemListener(this);
        updateFooter();
    }

    /**
     * Pages by offset and cursor. The offset is how many works are held, and the cursor is the id
     * of the last one. With 30 works, it asks at offset 30 for items after works.get(29).id. works
     * must hold at least one item. For MINE with no signed-in user, no request is sent.
     */
    private void loadMore() {
        if (listType == ListType.COLLECTION) {
            WorksListRequest request = new WorksListRequest(WorksListRequest.WorksType.COLLECTION,
                    works.size(), works.get(works.size() - 1).id, null);
            request.execute(new CollectionLoadCallback(this));
        } else if (listType == ListType.MINE) {
            String uid = AppInfo.getUserId();
            if (uid != null) {
                UserWorksRequest request = new UserWorksRequest(uid, works.size(),
                        works.get(works.size() - 1).id);
                request.execute(new MineLoadCallback(this));
            }
        }
    }

    final void updateFooter() {
        if (hasMore) {
            footer.setLoadEnabled(true);
        } else {
            footer.setLoadEnabled(false);
        }
    }

    enum PanelState {
        NORMAL, NETWORK, NO_WORK
    }

    /**
     * Each state shows exactly one of the list, the no-work text or the network error panel, and
     * the sign-in panel is hidden in all three. A null networkErrorPanel means initViews has not
     * run, so calls before the view exists change nothing.
     */
    void showPanel(PanelState state) {
        if (networkErrorPanel != null) {
            if (state == PanelState.NETWORK) {
                networkErrorPanel.setVisibility(View.VISIBLE);
                signinPanel.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else if (state == PanelState.NO_WORK) {
                networkErrorPanel.setVisibility(View.GONE);
                signinPanel.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                networkErrorPanel.setVisibility(View.GONE);
                signinPanel.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLikeChange(Template work) {
        //not handled
    }

    /**
     * An image tap is passed to the host activity, but only if the host implements
     * WorkSelectListener.
     */
    @Override
    public void onImageClick(Template work) {
        if (selectListener != null) {
            selectListener.onWorkSelected(work);
        }
    }

    @Override
    public void onCommentClick(Template work) {
        //not handled
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        // The retry button reloads with the loading dialog shown.
        switch (v.getId()) {
            case R.id.btn_retry:
                loadData(true);
                break;
        }
    }

    public interface WorkSelectListener {
        public void onWorkSelected(Template work);
    }

    /**
     * Sends the first-page request for the list type with the matching refresh callback, which
     * dismisses the dialog and replaces works. MINE needs a signed-in user id; the COLLECTION
     * request needs none.
     */
    @Override
    protected void loadData(boolean showProgress) {
        if (listType == ListType.COLLECTION) {
            WorksListRequest request;
            if (showProgress) {
                LoadingDialog.show(getActivity());
            }
            request = new WorksListRequest(WorksListRequest.WorksType.COLLECTION, null);
            request.execute(new CollectionRefreshCallback(this));
        } else if (listType == ListType.MINE) {
            String uid = AppInfo.getUserId();
            if (uid != null) {
                UserWorksRequest request;
                if (showProgress) {
                    LoadingDialog.show(getActivity());
                }
                request = new UserWorksRequest(uid);
                request.execute(new MineRefreshCallback(this));
            } else if (isViewCreated()) {
                // Nobody is signed in, so no reply will end a pull to refresh.
                refreshView.finishRefresh();
            }
        }
    }
}
