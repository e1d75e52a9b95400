package com.calberix.lib.jlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with an optional header view and a "load more" footer view. The footer turns to
 * LOADING when the user scrolls to the end of the list; the owner calls stopLoadMore when the next
 * page is in.
 */
public class JListView extends ListView implements AbsListView.OnScrollListener {

	public enum HeaderState {
		NORMAL, READY, REFRESHING
	}

	public enum FooterState {
		NORMAL, READY, LOADING
	}

	public interface OnHeaderListener {
		void onHeaderStateChanged(HeaderState headerState, HeaderState lastState);
	}

	public interface OnFooterListener {
		void onFooterStateChanged(FooterState footerState);
	}

	private View headerView;
	private View footerView;
	private HeaderState headerState = HeaderState.NORMAL;
	private FooterState footerState = FooterState.NORMAL;
	private OnHeaderListener headerListener;
	private OnFooterListener footerListener;
	private boolean loadMoreEnabled;
	private int scrollState = SCROLL_STATE_IDLE;

	public JListView(Context context) {
		this(context, null);
	}

	public JListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public JListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		super.setOnScrollListener(this);
	}

	public void setHeaderView(int layoutId) {
		headerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addHeaderView(headerView, null, false);
	}

	public void setFooterView(int layoutId) {
		footerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addFooterView(footerView, null, false);
		footerView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
	}

	public void setOnHeaderListener(OnHeaderListener listener) {
		headerListener = listener;
	}

	public void setOnFooterListener(OnFooterListener listener) {
		footerListener = listener;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (footerView != null) {
			footerView.setVisibility(enabled ? VISIBLE : GONE);
		}
		if (!enabled) {
			setFooterState(FooterState.NORMAL);
		}
	}

	public void stopRefresh() {
		setHeaderState(HeaderState.NORMAL);
	}

	public void stopLoadMore() {
		setFooterState(FooterState.NORMAL);
	}

	private void setHeaderState(HeaderState state) {
		HeaderState last = headerState;
		headerState = state;
		if (last != state && headerListener != null) {
			headerListener.onHeaderStateChanged(state, last);
		}
	}

	private void setFooterState(FooterState state) {
		FooterState last = footerState;
		footerState = state;
		if (last != state && footerListener != null) {
			footerListener.onFooterStateChanged(state);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user loads the next page; layout passes do not.
		if (scrollState != SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	private void checkLoadMore() {
		int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (loadMoreEnabled && footerView != null && footerState == FooterState.NORMAL && items > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			setFooterState(FooterState.LOADING);
		}
	}
}
