/*
 * Shows the following or followers list of one user in a pull-to-refresh list with a load-more
 * footer. loadData sends the first request, and FollowListLoadCallback replaces users and calls
 * refreshList. onLoadMore sends a paged request, and FollowListMoreCallback appends to users and
 * redraws through adapter. Those callbacks write refreshView, footer, adapter, users and hasMore
 * directly, so these package-visible fields are shared state. Tapping a row opens that user's
 * profile, and the back button finishes the host activity.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.FollowListAdapter;
import com.brarolio.colorfill.request.FollowListRequest;
import com.brarolio.colorfill.data.TemplateEntry;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

public class FollowListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {
    RefreshableView refreshView;
    private JListView followList;
    LoadMoreFooter footer;

    private View backButton;

    private TextView emptyText;
    private TextView titleText;

    private String uid;
    private FollowListRequest.FollowType listType;
    FollowListAdapter adapter;
    UniqueList<TemplateEntry> users;
    boolean hasMore;

    /**
     * listType picks the title, the empty text and the request kind, and uid names the user whose
     * list is fetched. Both must be set before loadData or onLoadMore runs.
     */
    public static FollowListFragment newInstance(FollowListRequest.FollowType listType,
            String uid) {
        FollowListFragment fragment = new FollowListFragment();
        fragment.listType = listType;
        fragment.uid = uid;
        return fragment;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        backButton = view.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        refreshView = (RefreshableView) view.findViewById(R.id.refresh_view);
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);
        followList = (JListView) view.findViewById(R.id.follow_list);
        followList.setOnItemClickListener(this);
        footer = new LoadMoreFooter(followList, R.layout.jlist_footer);
        footer.setLoadMoreListener(this);
        emptyText = (TextView) view.findViewById(R.id.text_empty);
        titleText = (TextView) view.findViewById(R.id.title);
        // Any type other than FOLLOWING gets the followers title.
        if (listType == FollowListRequest.FollowType.FOLLOWING) {
            titleText.setText(R.string.following);
        } else {
            titleText.setText(R.string.followers);
        }
    }

    /**
     * When showProgress is true a loading dialog is shown. FollowListLoadCallback dismisses it
     * whether the reply succeeds or fails.
     */
    @Override
    protected void loadData(boolean showProgress) {
        if (showProgress) {
            LoadingDialog.show(getActivity());
        }
        //start request data
        FollowListRequest request = new FollowListRequest(listType, uid);
        request.execute(new FollowListLoadCallback(this));
    }

    /**
     * Rebuilds the adapter from users and switches between the empty text and the list. It does
     * nothing before the view exists, and users must already be set by a successful load.
     */
    final void refreshList() {
        if (followList != null) {
            adapter = new FollowListAdapter(getActivity(), users);
            followList.setAdapter(adapter);
            if (listType == FollowListRequest.FollowType.FOLLOWING) {
                emptyText.setText(R.string.empty_following);
            } else {
                emptyText.setText(R.string.empty_followers);
            }
            if (users.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                followList.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                followList.setVisibility(View.VISIBLE);
            }
            updateFooter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("uid", users.get(position).uid);
        getActivity().startActivity(intent);
    }

    /**
     * Pages by offset and cursor. The offset is the number of users already held, and the cursor
     * is the uid of the last one. With 20 users loaded, it asks at offset 20 for entries after the
     * uid at index 19. users must hold at least one entry here.
     */
    @Override
    public void onLoadMore() {
        FollowListRequest request = new FollowListRequest(listType, uid, users.size(),
                users.get(users.size() - 1).uid);
        request.execute(new FollowListMoreCallback(this));
    }

    final void updateFooter() {
        if (hasMore) {
            footer.setLoadEnabled(true);
        } else {
            footer.setLoadEnabled(false);
        }
    }

    /**
     * A pull refresh reloads without the loading dialog, and the load callback ends the refresh
     * indicator.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
        }
    }
}
