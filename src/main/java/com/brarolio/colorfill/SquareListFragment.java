/*
 * Shows one paged list of paintings for a square type (hot, new or feed), optionally narrowed to
 * one template, and swaps among list, empty, sign-in and network-error panels. Data flows from
 * refresh(boolean), which replaces mPaints with the first page, into bind(), which picks the panel
 * and adapter. The footer's load-more then calls loadMore(), which appends later pages to the same
 * mPaints. mPaints and mHasMore outlive the view, so a recreated view rebinds from them. Clicks
 * that lead to profiles or details go through signin() first, and detail edits come back through
 * onActivityResult.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.MineAdapter;
import com.brarolio.colorfill.adapter.SquareListAdapter;
import com.brarolio.colorfill.data.PaintInfo;
import com.brarolio.colorfill.data.PaintListSet;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.network.SquareListRequest;
import com.brarolio.colorfill.network.SquareListResponse;
import com.brarolio.colorfill.utils.Stat;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.utils.WaitingSpinner;
import com.brarolio.colorfill.widgets.FooterController;
import com.brarolio.colorfill.widgets.GridListAdapter;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.HashMap;

public class SquareListFragment extends BaseFragment implements FooterController.OnLoadMoreListener, SquareListAdapter.OnPanelClickListener, MineAdapter.OnGalleryListener, RefreshableView.RefreshListener, SigninProxy.OnProxySigninListener, View.OnClickListener {
	private SquareListRequest.SquareType mSquareType;
	private TemplateInfo mTemplateInfo;

	private JListView mJListView;
	private GridListAdapter mAdapter;

	private PaintListSet mPaints;
	private boolean mHasMore;
	private FooterController mFooterController;
	private View mNetworkErrorPanel;
	private TextView mNoWorkPanel;
	private View mSigninPanel;
	private RefreshableView mRefreshView;

	/**
	 * Stores the type and template in fields rather than arguments; both are read by every
	 * request, panel and stat choice below.
	 */
	public static SquareListFragment newInstance(SquareListRequest.SquareType type, TemplateInfo template) {
		SquareListFragment frag = new SquareListFragment();
		frag.mSquareType = type;
		frag.mTemplateInfo = template;

		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_square_list, container, false);
		initViews(root);
		showPanel(PanelType.NORMAL);

		// mPaints is null until the first refresh succeeds; if data is already held, the new view
		// is bound at once instead of waiting for another request.
		if (mPaints != null) {
			bind();
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews(View v) {
		mJListView = (JListView) v.findViewById(R.id.list);
		mNetworkErrorPanel = v.findViewById(R.id.panel_network_error);
		mNoWorkPanel = (TextView) v.findViewById(R.id.panel_no_work);
		// With no template the empty panel keeps its layout text; only template lists of type HOT
		// or NEW get their own empty message.
		if (mTemplateInfo != null) {
			if (mSquareType == SquareListRequest.SquareType.HOT) {
				mNoWorkPanel.setText(R.string.empty_relevance_hot);
			}
			else if (mSquareType == SquareListRequest.SquareType.NEW) {
				mNoWorkPanel.setText(R.string.empty_relevance_new);
			}
		}
		mSigninPanel = v.findViewById(R.id.signin_panel);
		v.findViewById(R.id.btn_retry).setOnClickListener(SquareListFragment.this);
		v.findViewById(R.id.btn_signin).setOnClickListener(SquareListFragment.this);
		mRefreshView = (RefreshableView) v.findViewById(R.id.refresh_view);

		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this);

		mFooterController = new FooterController(mJListView, R.layout.jlist_footer);
		mFooterController.setOnLoadMoreListener(this);
	}

	/**
	 * Feed lists and template lists show the empty panel on zero items; an untemplated HOT or NEW
	 * list with zero items still shows the (empty) list. HOT and FEED use SquareListAdapter with
	 * panel callbacks, and any other type uses MineAdapter with gallery callbacks.
	 */
	private void bind() {
		if (mSquareType == SquareListRequest.SquareType.FEED && mPaints.size() == 0) {
			showPanel(PanelType.NO_WORK);
		}
		else if (mTemplateInfo != null && mPaints.size() == 0){
			showPanel(PanelType.NO_WORK);
		}
		else {
			showPanel(PanelType.NORMAL);
		}

		if (mSquareType == SquareListRequest.SquareType.HOT || mSquareType == SquareListRequest.SquareType.FEED) {
			mAdapter = new SquareListAdapter(getFragmentManager(), mPaints, mSquareType, mTemplateInfo);
			mJListView.setAdapter(mAdapter);
			((SquareListAdapter) mAdapter).setOnPanelClickListener(this);
		}
		else {
		    mAdapter = new MineAdapter(getFragmentManager(), mPaints);
			mJListView.setAdapter(mAdapter);
			((MineAdapter) mAdapter).setOnGalleryListener(this);
		}

		updateLoadMore();
	}

	private void loadMore() {
		// Pages by offset plus last id: with 20 paints held, it sends offset 20 and the pid of
		// item 19. mPaints must be non-empty here, which the footer only allows once a page has
		// loaded.
		new SquareListRequest(mSquareType, mPaints.size(), mPaints.get(mPaints.size() - 1).pid, mTemplateInfo).execute(new HttpRequest.OnResponseListener() {
			@Override
			public void onGetResponse(HttpResponse httpResponse) {
				// The footer is released on success and failure alike; view calls are skipped if
				// the view is gone, but the data is still appended.
				if (isViewCreated()) {
					mFooterController.done();
				}

				SquareListResponse r = (SquareListResponse) httpResponse;
				if (r.error == 0) {
					mPaints.addList(r.getPaints());
					mHasMore = r.isHasMore();

					if (isViewCreated()) {
						updateLoadMore();
					}
				} else {
					ToastUtils.show(r.errorMsg);
				}
			}
		});
	}

	private void updateLoadMore() {
		if (mHasMore) {
			mFooterController.enable(true);
		} else {
			mFooterController.enable(false);
		}
	}

	private enum PanelType {
		NORMAL,
		SIGNIN,
		NETWORK,
		NO_WORK
	}

	/**
	 * Does nothing before initViews has run, since the panel fields are still null; each case
	 * shows exactly one of the four views.
	 */
	private void showPanel(PanelType type) {
		if (mNetworkErrorPanel != null) {
			if (type == PanelType.NETWORK) {
				mNetworkErrorPanel.setVisibility(View.VISIBLE);
				mSigninPanel.setVisibility(View.GONE);
				mJListView.setVisibility(View.GONE);
				mNoWorkPanel.setVisibility(View.GONE);
			}
			else if (type == PanelType.SIGNIN) {
				mNetworkErrorPanel.setVisibility(View.GONE);
				mSigninPanel.setVisibility(View.VISIBLE);
				mJListView.setVisibility(View.GONE);
				mNoWorkPanel.setVisibility(View.GONE);
			}
			else if (type == PanelType.NO_WORK) {
				mNetworkErrorPanel.setVisibility(View.GONE);
				mSigninPanel.setVisibility(View.GONE);
				mJListView.setVisibility(View.GONE);
				mNoWorkPanel.setVisibility(View.VISIBLE);
			}
			else {
				mNetworkErrorPanel.setVisibility(View.GONE);
				mSigninPanel.setVisibility(View.GONE);
				mJListView.setVisibility(View.VISIBLE);
				mNoWorkPanel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the proxy's immediate answer, which callers use as a gate. The listener handles a
	 * later result: 0 reloads the list, and SIGNUP opens SigninActivity.
	 */
	private boolean signin() {
		return new SigninProxy().signin(getActivity(), new SigninProxy.OnProxySigninListener() {
			@Override
			public void onSignin(int error) {
				if (error == 0) {
					refresh();
				}
				else if (error == SigninProxy.SIGNUP) {
					ToastUtils.show(R.string.need_signin);
					setRefresh();
					startActivity(new Intent(getActivity(), SigninActivity.class));
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}

	@Override
	protected void refresh(boolean spinner) {
		// The feed needs a signed-in user; if the proxy cannot confirm that now, the pull
		// animation stops and loading resumes from onSignin once the proxy reports back.
		if (mSquareType == SquareListRequest.SquareType.FEED && !new SigninProxy().signin(getActivity(), this)) {
			mRefreshView.finishRefresh();
			return;
		}

		if (spinner) {
			WaitingSpinner.show(getActivity());
		}

		new SquareListRequest(mSquareType, mTemplateInfo).execute(new HttpRequest.OnResponseListener() {
			@Override
			public void onGetResponse(HttpResponse httpResponse) {
				WaitingSpinner.dismiss();
				if (isViewCreated()) {
					mRefreshView.finishRefresh();
				}

				SquareListResponse r = (SquareListResponse) httpResponse;
				if (r.error == 0) {
					// A fresh set replaces the old one so a refresh never mixes with pages loaded
					// earlier.
					mPaints = new PaintListSet();
					mPaints.addList(r.getPaints());
					mHasMore = r.isHasMore();
					if (isViewCreated()) {
						bind();
					}
				} else {
					ToastUtils.show(r.errorMsg);
					showPanel(PanelType.NETWORK);
					setRefresh();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1003 is the request code goToPaintDetail uses, so the returned "paint" is the edited
		// copy of an item shown here and is merged into the list before redraw.
		if (requestCode == 1003 && data != null) {
			PaintInfo paint = (PaintInfo) data.getSerializableExtra("paint");
			if (paint != null && mPaints != null) {
				mPaints.update(paint);
			}

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onImageClick(PaintInfo paint) {
		if (signin()) {
			goToPaintDetail(paint, false);
		}
	}

	@Override
	public void onAuthorClick(PaintInfo paint) {
		if (signin()) {
			Intent i = new Intent(getActivity(), ProfileActivity.class);
			i.putExtra("uid", paint.uid);
			startActivity(i);
		}
	}

	@Override
	public void onLikeChange(PaintInfo paint) {
		// The like change itself is handled by the adapter; this only asks for sign-in.
		signin();
	}

	@Override
	public void onCommentClick(PaintInfo paint) {
		if (signin()) {
			goToPaintDetail(paint, true);
		}
	}

	private void goToPaintDetail(PaintInfo info, boolean forComment) {
		HashMap<String, Object> statMap = new HashMap<>();
		// Maps the list to a stat page name: HOT gives "inspire" without a template and "hot" with
		// one, FEED gives "feed", NEW gives "latest" or "new"; any other type sends null.
		String value = null;
		if (mSquareType == SquareListRequest.SquareType.HOT) {
			if (mTemplateInfo == null) {
				value = "inspire";
			}
			else {
				value = "hot";
			}
		}
		else if (mSquareType == SquareListRequest.SquareType.FEED) {
			value = "feed";
		}
		else if (mSquareType == SquareListRequest.SquareType.NEW) {
			if (mTemplateInfo == null) {
				value = "latest";
			}
			else {
				value = "new";
			}
		}
		statMap.put("page", value);
		Stat.onEvent(getActivity(), "enter_paint_detail", statMap);
		Intent i = new Intent(getActivity(), PaintDetailActivity.class);
		i.putExtra("paint", info);
		i.putExtra("go_comment", forComment);
		getParentFragment().startActivityForResult(i, 1003);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		refresh(false);
	}

	/**
	 * Result from the feed check in refresh: -1 shows the network panel, 0 reloads with a spinner,
	 * and any other value shows the sign-in panel.
	 */
	@Override
	public void onSignin(int error) {
		if (error == -1) {
			showPanel(PanelType.NETWORK);
			setRefresh();
		}
		else if (error == 0) {
			showPanel(PanelType.NORMAL);
			refresh(true);
		}
		else {
			showPanel(PanelType.SIGNIN);
			setRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_retry:
				refresh(true);
				break;
			// On success the sign-in listener reloads the list itself.
			case R.id.btn_signin:
				signin();
				break;
		}
	}
}
