/*
 * Searches users by nickname and pages through the matches. Tapping the search button or the IME
 * search action sends a first-page request for the trimmed text. userList and hasMore are never
 * written in this class: onResultsLoaded and onMoreResultsLoaded build the list and footer from
 * whatever those fields hold. onLoadMore asks for the next page, pull-to-refresh resends the first
 * page, and a tapped row opens that user's profile.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.FollowListAdapter;
import com.brarolio.colorfill.data.TemplateEntry;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.request.UserSearchRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

/**
 * 搜索用户: finds users by nickname, pages through the results and opens a user's profile.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
		RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {

	private EditText keywordEdit;
	private JListView searchList;
	private TextView emptyText;
	RefreshableView refreshView;
	LoadMoreFooter loadMoreFooter;

	UniqueList<TemplateEntry> userList;
	FollowListAdapter adapter;
	boolean hasMore;
	/**
	 * The last non-empty search term, not the text currently in the box. Refresh and load-more
	 * reuse it even after the box is edited, and it stays null until the first search.
	 */
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		keywordEdit = (EditText) findViewById(R.id.edt_key_words);
		keywordEdit.setOnEditorActionListener(this);
		emptyText = (TextView) findViewById(R.id.tv_empty_search);
		refreshView = (RefreshableView) findViewById(R.id.refresh_view);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		searchList = (JListView) findViewById(R.id.search_list);
		searchList.setOnItemClickListener(this);
		loadMoreFooter = new LoadMoreFooter(searchList, R.layout.jlist_footer);
		loadMoreFooter.setLoadMoreListener(this);
		// Paging stays off until a loaded page reports hasMore.
		loadMoreFooter.setLoadEnabled(false);
	}

	private void search() {
		String text = keywordEdit.getText().toString().trim();
		// Blank or whitespace-only input sends nothing and leaves keyword and the list as they
		// were.
		if (!TextUtils.isEmpty(text)) {
			keyword = text;
			LoadingDialog.show(this);
			new UserSearchRequest(keyword).send(new SearchResultCallback(this));
		}
	}

	/**
	 * A new first page: a new adapter over userList, or the empty text when nobody matched.
	 */
	final void onResultsLoaded() {
		// A fresh adapter replaces any left from an earlier search instead of appending to it.
		adapter = new FollowListAdapter(this, userList);
		searchList.setAdapter(adapter);
		if (userList.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			searchList.setVisibility(View.VISIBLE);
		}
		loadMoreFooter.setLoadEnabled(hasMore);
	}

	final void onMoreResultsLoaded() {
		loadMoreFooter.setLoadEnabled(hasMore);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_search:
				search();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
			// Returning true consumes the search action so the IME does not also run its default
			// handling.
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("uid", userList.get(position).uid);
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// The next page is asked for by offset and the last shown uid. For example, with 20 users
		// loaded, the offset is 20 and the uid is that of the 20th user.
		new UserSearchRequest(keyword, userList.size(), userList.get(userList.size() - 1).uid)
				.send(new SearchAppendCallback(this));
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Before any search there is nothing to reload, so the spinner is stopped at once. Later
		// refreshes resend the first page without the loading dialog.
		if (keyword == null) {
			refreshView.finishRefresh();
		} else {
			new UserSearchRequest(keyword).send(new SearchResultCallback(this));
		}
	}
}
