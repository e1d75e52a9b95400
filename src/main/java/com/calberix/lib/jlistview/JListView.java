/*
 * Drives a "load more" footer from the list's own scroll events. A scroll, or an idle stop, that
 * reaches the last position moves the state from NORMAL to LOADING. stopLoadMore or disabling
 * load-more moves it back. The listener hears only real state changes.
 */
package com.calberix.lib.jlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a "load more" footer view. The footer turns to LOADING when the user scrolls to
 * the end of the list; the owner calls stopLoadMore when the next page is in.
 */
public class JListView extends ListView implements AbsListView.OnScrollListener {

	public enum FooterState {
		NORMAL, READY, LOADING
	}

	public interface OnFooterListener {
		void onFooterStateChanged(FooterState footerState);
	}

	private View footerView;
	private FooterState footerState = FooterState.NORMAL;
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
		// The list listens to its own scrolling. AbsListView keeps a single scroll listener, so a
		// later setOnScrollListener call would replace this one.
		super.setOnScrollListener(this);
	}

	public void setFooterView(int layoutId) {
		footerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		// The footer is added as not selectable. Its visibility follows loadMoreEnabled, so
		// setFooterView and setLoadMoreEnabled can be called in either order.
		addFooterView(footerView, null, false);
		footerView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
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
			// Disabling cancels a pending LOADING, and the listener is told.
			setFooterState(FooterState.NORMAL);
		}
	}

	public void stopLoadMore() {
		setFooterState(FooterState.NORMAL);
	}

	private void setFooterState(FooterState state) {
		FooterState last = footerState;
		footerState = state;
		// Repeated calls with the same state, such as a second stopLoadMore, notify no one.
		if (last != state && footerListener != null) {
			footerListener.onFooterStateChanged(state);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		// A fling that comes to rest at the end of the list also triggers loading.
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
		// Only data rows count. Example: 1 header, 0 rows and 1 footer give getCount() 2 and items
		// 0, so an empty list never loads even with the footer on screen.
		int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (loadMoreEnabled && footerView != null && footerState == FooterState.NORMAL && items > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			setFooterState(FooterState.LOADING);
		}
	}
}
