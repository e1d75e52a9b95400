/*
 * Shows a user's profile page: a header with avatar, name, signature and follow counts above a
 * paged list of that user's works. loadData requests the profile; UserPageInfoCallback stores
 * userInfo and chains the first works page, whose callback fills paintList and calls setupList,
 * while the load-more footer appends later pages through LoadMoreWorksCallback. The callbacks
 * write userInfo, paintList, hasMore and adapter directly and touch views only while isViewCreated
 * holds, so loaded data outlives a view rebuild and is rebound in onCreateView. showState switches
 * between the list, an empty-list panel, the sign-in panel and the network-error panel.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.GalleryAdapter;
import com.brarolio.colorfill.adapter.GalleryAdapter.GalleryActionListener;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FollowUserRequest;
import com.brarolio.colorfill.request.UserInfoRequest;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.data.ProductDetail;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.LoadMoreFooter.LoadMoreListener;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.HashMap;

public class UserFragment extends BaseFragment
	implements View.OnClickListener, GalleryActionListener, AutoSignIn.SignInListener, 
	RefreshableView.RefreshListener, LoadMoreListener {
	
	private View backButton;
	private View settingsButton;
	private View signinPanel;
	private View signinButton;
	private View networkErrorPanel;
	private View retryButton;
	private View noWorkPanel;
	private TextView noWorkText;
	private JListView listView;
	private ViewGroup headerView;
	/**
	 * Package-private so the request callbacks can end the load-more and pull-to-refresh
	 * animations.
	 */
	LoadMoreFooter loadMoreFooter;
	RefreshableView refreshView;
	private View panelTop;
	private View dividerTop;

	private ImageView avatarView;
	private ImageView genderView;
	private TextView userNameView;
	private TextView signatureView;
	private TextView followingCountView;
	private TextView followersCountView;
	private TextView followButton;
	private View followingButton;
	private View followersButton;
	private View myCollectionButton;
	
	private TextView titleView;
	
	
	/**
	 * Set only when the attaching activity implements CompletionListener; cleared again in
	 * onDetach.
	 */
	private CompletionListener host;
	
	String userId;
	/**
	 * True only when the uid argument equals the signed-in user's id; initHeader uses it to choose
	 * between the collection and follow buttons.
	 */
	private boolean isSelf;
	ProductDetail userInfo;
	/**
	 * Null until the first works page arrives; once set, userInfo is set too, because works are
	 * requested only after the profile has been stored.
	 */
	TemplateList paintList;
	GalleryAdapter adapter;
	/**
	 * Copied from the latest works response and applied to the footer by updateLoadMoreState.
	 */
	boolean hasMore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments; a missing uid leaves isSelf false and makes loadData and
		// toggleFollow send nothing.
		userId = getArguments().getString("uid");
		
		if(userId != null && userId.equals(AppInfo.getUserId())) {
			isSelf = true;
		}
		
		// isSelf is decided above before bindViews, because initHeader reads it.
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		bindViews(view);
		
		showState(UserState.NORMAL);
		// On first creation the load is deferred through markNeedsRefresh; when only the view is
		// rebuilt and data is already loaded, it is rebound without a new request.
		if(paintList == null) {
			markNeedsRefresh();
		} else {
			setupList();
		}
		
		return view;
	}

	private void bindViews(View view) {
		backButton = view.findViewById(R.id.btn_back);
		signinPanel = view.findViewById(R.id.signin_panel);
		signinButton = view.findViewById(R.id.btn_signin);
		
		refreshView = (RefreshableView)view.findViewById(R.id.refresh_view);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		listView = (JListView)view.findViewById(R.id.list);
		// Must run before addHeaderView and before setFollowButtonVisible below, which use
		// headerView and followButton.
		initHeader();
		noWorkText = (TextView)view.findViewById(R.id.tv_no_work);
		noWorkText.setText(R.string.user_zone_no_work);
		listView.addHeaderView(headerView);
		panelTop = view.findViewById(R.id.panel_top);
		dividerTop = view.findViewById(R.id.divider_top);
		
		loadMoreFooter = new LoadMoreFooter(listView, R.layout.jlist_footer);
		loadMoreFooter.setLoadMoreListener(this);
		
		settingsButton = view.findViewById(R.id.btn_settings);
		settingsButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		networkErrorPanel = view.findViewById(R.id.panel_network_error);
		signinButton.setOnClickListener(this);
		retryButton = view.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		noWorkPanel = view.findViewById(R.id.panel_no_work);
		
		titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText(getString(R.string.m_zone));
		// The follow button stays hidden until showState enters NORMAL or NO_WORK, and even then
		// only for another user's profile.
		setFollowButtonVisible(false);
	}
	
	private void initHeader() {
		// Inflated without a parent because listView attaches it as a header.
		headerView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.user_info_header, null, false);
		myCollectionButton = headerView.findViewById(R.id.btn_my_collection);
		followButton = (TextView)headerView.findViewById(R.id.btn_follow_or_not);
		if(isSelf) {
			myCollectionButton.setVisibility(View.VISIBLE);
			followButton.setVisibility(View.GONE);
			myCollectionButton.setOnClickListener(this);
		} else {
			myCollectionButton.setVisibility(View.GONE);
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(this);
		}
		userNameView = (TextView)headerView.findViewById(R.id.tv_user_name);
		followingCountView = (TextView)headerView.findViewById(R.id.tv_following_num);
		followersCountView = (TextView)headerView.findViewById(R.id.tv_followers_num);
		followingButton = headerView.findViewById(R.id.btn_following);
		followersButton = headerView.findViewById(R.id.btn_followers);
		
		followingButton.setOnClickListener(this);
		followersButton.setOnClickListener(this);
		
		avatarView = (ImageView)headerView.findViewById(R.id.iv_avatar);
		genderView = (ImageView)headerView.findViewById(R.id.iv_gender);
		signatureView = (TextView)headerView.findViewById(R.id.tv_signature);
	}
	
	/**
	 * Redraws the header from userInfo, then builds a fresh adapter on the current paintList, so a
	 * replaced list always gets its own adapter; zero works shows NO_WORK, otherwise NORMAL.
	 * Requires userInfo to be non-null.
	 */
	final void setupList() {
		bindUserInfo();
		
		if(paintList != null) {
			adapter = new GalleryAdapter(getFragmentManager(), paintList);
			listView.setAdapter(adapter);
			adapter.setItemListener(this);
			// An empty list still keeps the header visible, because NO_WORK leaves the list shown.
			if(paintList.size() == 0) {
				showState(UserState.NO_WORK);
			} else {
				showState(UserState.NORMAL);
			}
		}
		
		updateLoadMoreState();
	}

	/**
	 * Fills the header from userInfo; called through setupList after each first-page load and
	 * after a view rebuild.
	 */
	private void bindUserInfo() {
		// FollowToggleCallback adjusts followersCount accordingly.
		followingCountView.setText(userInfo.followingUsersCount + "");
		followersCountView.setText(userInfo.followersCount + "");
		setFollowState(userInfo.isFollowing);
		// The avatar becomes clickable only when there is an image URL.
		if(!TextUtils.isEmpty(userInfo.avatarImgUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userInfo.avatarImgUrl, avatarView, ImageOptions.getCachedOptions());
			avatarView.setOnClickListener(this);
		}
		// Any sex value other than 0 or 1 leaves the gender icon as the layout sets it.
		switch (userInfo.sex) {
		case 0:
			genderView.setImageResource(R.drawable.ic_female);
			break;
		case 1:
			genderView.setImageResource(R.drawable.ic_male);
			break;
		}
		
		String city = userInfo.city;
		String territoryName = userInfo.territoryName;
		// nickname must be non-null, since trim is called directly on it.
		CharSequence caption = ProductDetail.buildCaption(userInfo.nickname.trim(), getString(R.string.user_from), city, territoryName, getString(R.string.default_area), getActivity());
		userNameView.setText(caption);
		
		// An empty signature hides the view, although the default text is still placed in it.
		if(!TextUtils.isEmpty(userInfo.signature)) {
			signatureView.setText(userInfo.signature);
			signatureView.setVisibility(View.VISIBLE);
		} else {
			signatureView.setText(R.string.default_signature);
			signatureView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Lighter than bindUserInfo: redraws only the counts and the follow button.
	 * FollowToggleCallback calls it after every response, so a failed request returns the button
	 * to userInfo.isFollowing.
	 */
	final void updateFollowCounts() {
		followingCountView.setText(String.valueOf(userInfo.followingUsersCount));
		followersCountView.setText(String.valueOf(userInfo.followersCount));
		setFollowState(userInfo.isFollowing);
	}
	
	/**
	 * Loading more is enabled exactly when the last response said more works exist.
	 */
	final void updateLoadMoreState() {
		if(hasMore) {
			loadMoreFooter.setLoadEnabled(true);
		} else {
			loadMoreFooter.setLoadEnabled(false);
		}
	}
	
	/**
	 * Uses the list size as offset and the last item's id as cursor, e.g. 20 works give offset 20
	 * and the id at index 19; requires a non-empty paintList.
	 */
	private void loadMoreWorks() {
		UserWorksRequest request = new UserWorksRequest(userId, paintList.size(),
				paintList.get(paintList.size() - 1).id);
		request.execute(new LoadMoreWorksCallback(this));
	}
	
	/**
	 * Does nothing before bindViews has run, because networkErrorPanel is still null then.
	 */
	void showState(UserState state) {
		if(networkErrorPanel != null) {
			if(state == UserState.NETWORK) {
				networkErrorPanel.setVisibility(View.VISIBLE);
				signinPanel.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				noWorkPanel.setVisibility(View.GONE);
				panelTop.setVisibility(View.GONE);
				dividerTop.setVisibility(View.GONE);
				setFollowButtonVisible(false);
			} else if(state == UserState.SIGNIN) {
				networkErrorPanel.setVisibility(View.GONE);
				signinPanel.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				noWorkPanel.setVisibility(View.GONE);
				panelTop.setVisibility(View.GONE);
				dividerTop.setVisibility(View.GONE);
				setFollowButtonVisible(false);
			}else if(state == UserState.NO_WORK) {
				networkErrorPanel.setVisibility(View.GONE);
				signinPanel.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				noWorkPanel.setVisibility(View.VISIBLE);
				panelTop.setVisibility(View.VISIBLE);
				dividerTop.setVisibility(View.VISIBLE);
				setFollowButtonVisible(true);
			}else {
				networkErrorPanel.setVisibility(View.GONE);
				signinPanel.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				noWorkPanel.setVisibility(View.GONE);
				panelTop.setVisibility(View.VISIBLE);
				dividerTop.setVisibility(View.VISIBLE);
				setFollowButtonVisible(true);
			}
		}
	}
	
	@Override
	protected void loadData(boolean show) {
		if(userId != null) {
			if(show) {
				LoadingDialog.show(getActivity());
			}
			UserInfoRequest request = new UserInfoRequest(userId);
			request.execute(new UserPageInfoCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_my_collection:
			Intent collectionIntent = new Intent(getActivity(), CollectionActivity.class);
			getActivity().startActivity(collectionIntent);
			break;
			
		case R.id.btn_back:
			getActivity().finish();
			break;
			
		// Shows a larger image over the activity's content view and puts it on the back stack, so
		// Back removes it.
		case R.id.iv_avatar:
			BigImageFragment biggerAvatarFragment = new BigImageFragment();
			Bundle args = new Bundle();
			args.putSerializable("image_url", userInfo.description);
			biggerAvatarFragment.setArguments(args);
			getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, biggerAvatarFragment).addToBackStack(null).commit();
			break;
			
		case R.id.btn_retry:
			loadData(true);
			break;
			
		case R.id.btn_signin:
			// Started from the activity, so the result for code 1002 goes to the activity's
			// onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(new Intent(getActivity(), SigninActivity.class), 1002);
			break;
			
		case R.id.btn_follow_or_not:
			// The button flips at once, before any response; FollowToggleCallback later sets it
			// from userInfo, which keeps it on success and reverts it on failure.
			toggleFollowButton();
			toggleFollow(true);
			break;
			
		// Both follow lists open the same activity for this userId; the following flag chooses
		// following (true) or followers (false).
		case R.id.btn_following:
			Intent followingIntent = new Intent(getActivity(), FollowListActivity.class);
			followingIntent.putExtra("following", true);
			followingIntent.putExtra("userId", userId);
			getActivity().startActivity(followingIntent);
			break;
			
		case R.id.btn_followers:
			Intent fansIntent = new Intent(getActivity(), FollowListActivity.class);
			fansIntent.putExtra("following", false);
			fansIntent.putExtra("userId", userId);
			getActivity().startActivity(fansIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog shown here is dismissed by FollowToggleCallback.
	 */
	private void toggleFollow(boolean loading) {
		if(userId != null) {
			if(loading) {
				LoadingDialog.show(getActivity());
			}
			// Sends the inverse of the current isFollowing state.
			FollowUserRequest request = new FollowUserRequest(userId, !userInfo.isFollowing);
			request.execute(new FollowToggleCallback(this));
		}
	}
	
	/**
	 * Selected state mirrors following, and the text offers the opposite action: unfollow when
	 * following, follow otherwise.
	 */
	private void setFollowState(boolean following) {
		followButton.setSelected(following);
		
		if(following) {
			followButton.setText(R.string.btn_text_unfollow);
		} else {
			followButton.setText(R.string.btn_text_follow);
		}
	}
	
	/**
	 * Flips from the button's own selected state, not from userInfo, so it can differ from
	 * userInfo until the response arrives.
	 */
	private void toggleFollowButton() {
		if(followButton.isSelected()) {
			followButton.setSelected(false);
			followButton.setText(R.string.btn_text_follow);
		} else {
			followButton.setSelected(true);
			followButton.setText(R.string.btn_text_unfollow);
		}
	}

	@Override
	public void onLoadMore() {
		loadMoreWorks();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// obtain updated paint from the detail screen
		if(requestCode == 1003) {
			// data is null when the detail screen returns no result intent.
			if(data != null) {
				Template updatedPaint = (Template)data.getSerializableExtra("paint");
				if(updatedPaint != null) {
					// Merges the returned Template into paintList, then redraws the list if an
					// adapter exists.
					paintList.updateExisting(updatedPaint);
					if(adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement CompletionListener leaves host null.
		if(activity instanceof CompletionListener) {
			host = (CompletionListener) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}
	
	@Override
	public void onResult(int code) {
		if(code == -1) {
			showState(UserState.NETWORK);
			markNeedsRefresh();
		} else if(code == 0) {
			showState(UserState.NORMAL);
			loadData(true);
		} else {
			showState(UserState.SIGNIN);
			markNeedsRefresh();
		}
	}
	
	@Override
	public void onLikeChange(Template paint) {
		
	}

	@Override
	public void onImageClick(Template paint) {
		openPaintDetail(paint, false);
	}

	@Override
	public void onCommentClick(Template paint) {
		openPaintDetail(paint, true);
	}
	
	private void openPaintDetail(Template paint, boolean goComment) {
		HashMap<String, Object> evts = new HashMap<String, Object>();
		evts.put("page", "user");
		AnalyticsEvents.trackEvent(getActivity(), "enter_paint_detail", evts);
		
		Intent intent = new Intent(getActivity(), PaintDetailActivity.class);
		intent.putExtra("paint", paint);
		intent.putExtra("go_comment", goComment);
		// Started from the fragment, so the result for code 1003 comes back to this fragment's
		// onActivityResult, which merges the updated paint.
		startActivityForResult(intent, 1003);
	}
	
	@Override
	public void onRefresh(RefreshableView view) {
		// Reloads without the loading dialog; FirstPageWorksCallback ends the refresh animation.
		loadData(false);
	}
	
	/**
	 * Showing is refused when userId is the signed-in user's id, so one's own profile never shows
	 * the button; requires a non-null userId when visible is true.
	 */
	private void setFollowButtonVisible(boolean visible) {
		if(visible) {
			if(!userId.equals(AppInfo.getUserId())) {
				followButton.setVisibility(View.VISIBLE);
			}
		} else {
			followButton.setVisibility(View.GONE);
		}
	}
	
	enum UserState {
		NORMAL, SIGNIN, NETWORK, NO_WORK;
	}
	
}
