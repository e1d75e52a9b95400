/*
 * Shows the signed-in user's own profile header and works list, with pull-to-refresh and paging.
 * Loading runs as a chain: loadData checks sign-in through AutoSignIn, UserProfileCallback stores
 * userInfo and requests the first page, and PaintListRefreshCallback replaces paintList and calls
 * showPaintList, while PaintListMoreCallback appends later pages. Those callbacks write the
 * package-private fields paintList, userInfo, hasMore, adapter, footer and refreshView directly,
 * so these fields are state shared with them. setViewState switches between the list, the
 * empty-works panel, the sign-in panel and the network-error panel.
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
import com.brarolio.colorfill.data.ProductDetail;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateList;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UnreadCountRequest;
import com.brarolio.colorfill.request.UserInfoRequest;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements View.OnClickListener,
        GalleryAdapter.GalleryActionListener, AutoSignIn.SignInListener,
        RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {

    /**
     * This is the request code of the paint detail screen, and onActivityResult reads an edited
     * paint back only for this code.
     */
    private static final int REQ_COMMENT = 1003;

    private ViewGroup headerView;
    private ImageView avatarView;
    private TextView userNameText;
    private ImageView genderView;
    private TextView followingCountText, followersCountText;
    private TextView messageCountText;
    private TextView titleText;
    private TextView signatureText;

    /**
     * This is package-private so PaintListMoreCallback can call notifyDataSetChanged on it. Each
     * showPaintList builds a new adapter, and clearData sets it to null.
     */
    GalleryAdapter adapter;
    private JListView listView;
    /**
     * This is the paging footer. Both list callbacks end its loading state, and updateFooter
     * enables it only while hasMore is true.
     */
    LoadMoreFooter footer;
    private View topPanel;
    private View topDivider;

    private View networkErrorPanel;
    private View signinPanel;
    private View signinButton;
    private View retryButton;
    private View messagePanel;
    private View messageButton;
    private View settingsButton;
    private View settingsRedDot;
    private View collectionButton;
    private View followingButton, followersButton;
    /**
     * PaintListRefreshCallback ends the pull-to-refresh indicator on this view once the first page
     * has arrived.
     */
    RefreshableView refreshView;
    private CompletionListener host;
    private View noWorkPanel;

    /**
     * This is null until the first page arrives and again after clearData. loadMorePaints reads
     * its size and last item, so it must be set before paging.
     */
    TemplateList paintList;
    /**
     * UserProfileCallback sets this before it requests the works. showPaintList dereferences it,
     * so it must be non-null whenever paintList is shown.
     */
    ProductDetail userInfo;
    /**
     * This holds the last hasMore flag reported by a works response and decides whether the footer
     * may load more.
     */
    boolean hasMore;
    /**
     * This is re-read from AppInfo on view creation and on every resume. loadData fills it only
     * when it is still null.
     */
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        userId = AppInfo.getUserId();
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        bindViews(rootView);
        // The view starts in NORMAL, and the sign-in result and the load callbacks change the
        // state later.
        setViewState(ViewState.NORMAL);
        // A kept paintList survives view recreation, so it is rebound without a new request; only
        // a first creation triggers clearData.
        if (paintList == null) {
            clearData();
        } else {
            showPaintList();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = AppInfo.getUserId();
        updateSettingsRedDot();
        loadData(false);
        loadUnreadCount();
    }

    private void bindViews(View view) {
        this.messagePanel = view.findViewById(R.id.panel_message);
        this.messageButton = view.findViewById(R.id.btn_message);
        this.messageCountText = (TextView) view.findViewById(R.id.text_message_count);
        // The message button gets its own listener rather than this fragment's onClick, so opening
        // messages first goes through a sign-in check.
        messageButton.setOnClickListener(new MessageButtonListener(this));
        signinPanel = view.findViewById(R.id.signin_panel);
        signinButton = view.findViewById(R.id.btn_signin);
        refreshView = (RefreshableView) view.findViewById(R.id.refresh_view);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        listView = (JListView) view.findViewById(R.id.list);
        // The header must be built before addHeaderView, and initHeader fills the header fields
        // that bindUserInfo writes to later.
        initHeader();
        listView.addHeaderView(headerView);
        topPanel = view.findViewById(R.id.panel_top);
        topDivider = view.findViewById(R.id.divider_top);
        settingsRedDot = view.findViewById(R.id.settings_reddot);

        // The footer is bound to listView here, so listView has to be looked up first.
        footer = new LoadMoreFooter(listView, R.layout.jlist_footer);
        footer.setLoadMoreListener(this);
        settingsButton = view.findViewById(R.id.btn_settings);
        settingsButton.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(this);
        networkErrorPanel = view.findViewById(R.id.panel_network_error);
        this.signinButton.setOnClickListener(this);
        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        this.noWorkPanel = view.findViewById(R.id.panel_no_work);

        titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(getString(R.string.m_zone));
    }

    private void initHeader() {
        // The header is inflated without a parent so that it can be added to the list as a header
        // view. The avatar's click listener is attached later, in bindUserInfo.
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.user_info_header, null, false);
        collectionButton = headerView.findViewById(R.id.btn_my_collection);
        collectionButton.setVisibility(View.VISIBLE);
        collectionButton.setOnClickListener(this);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        followingCountText = (TextView) headerView.findViewById(R.id.tv_following_num);
        followersCountText = (TextView) headerView.findViewById(R.id.tv_followers_num);
        followingButton = headerView.findViewById(R.id.btn_following);
        followersButton = headerView.findViewById(R.id.btn_followers);
        followingButton.setOnClickListener(this);
        followersButton.setOnClickListener(this);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        genderView = (ImageView) headerView.findViewById(R.id.iv_gender);
        signatureText = (TextView) headerView.findViewById(R.id.tv_signature);
    }

    /**
     * Binds userInfo into the header and builds a new adapter over paintList, so both must be
     * non-null. It then picks NO_WORK for an empty list or NORMAL otherwise, and sets the footer
     * from hasMore.
     */
    final void showPaintList() {
        bindUserInfo();
        adapter = new GalleryAdapter(getFragmentManager(), paintList);
        listView.setAdapter(adapter);
        adapter.setItemListener(this);
        if (paintList.size() == 0) {
            setViewState(ViewState.NO_WORK);
        } else {
            setViewState(ViewState.NORMAL);
        }
        updateFooter();
    }

    private void bindUserInfo() {
        // Adding an empty string turns the int counts into text, because setText with a bare int
        // would treat it as a resource id.
        followingCountText.setText(userInfo.followingUsersCount + "");
        followersCountText.setText(userInfo.followersCount + "");
        if (!TextUtils.isEmpty(userInfo.avatarImgUrl)) {
            ImageLoader.getInstance().displayImage(userInfo.avatarImgUrl, avatarView,
                    ImageOptions.getPortraitOptions());
        } else {
            avatarView.setImageResource(R.drawable.default_portrait);
        }
        avatarView.setOnClickListener(this);
        // A sex value of 0 shows the female icon and 1 shows the male icon; any other value hides
        // the icon.
        switch (userInfo.sex) {
            case 0:
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(R.drawable.ic_female);
                break;
            case 1:
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(R.drawable.ic_male);
                break;
            default:
                genderView.setVisibility(View.GONE);
                break;
        }

        String city = userInfo.city;
        String territoryName = userInfo.territoryName;
        // nickname is trimmed here, so a null nickname would throw.
        CharSequence nameAndTemplate = ProductDetail.buildCaption(userInfo.nickname.trim(),
                getString(R.string.user_from), city, territoryName,
                getString(R.string.default_area), getActivity());
        userNameText.setText(nameAndTemplate);

        // An empty signature hides the text view, so the default text is set but stays invisible.
        if (!TextUtils.isEmpty(userInfo.signature)) {
            signatureText.setText(userInfo.signature);
            signatureText.setVisibility(View.VISIBLE);
        } else {
            signatureText.setText(R.string.default_signature);
            signatureText.setVisibility(View.GONE);
        }

    }

    final void loadUnreadCount() {
        // Asks the server for the unread count only when a user id is stored. Without one, the
        // badge is reset to zero at once.
        if (!TextUtils.isEmpty(AppInfo.getUserId())) {
            new UnreadCountRequest(true).send(new MineUnreadCountCallback(this));
        } else {
            updateMessageCount(0);
        }
    }

    void updateMessageCount(int unreadCount) {
        if (unreadCount > 0) {
            messageCountText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 shows "99" while 42 shows "42".
            String text = unreadCount > 99 ? "99" : String.valueOf(unreadCount);
            messageCountText.setText(text);
            messageButton.setBackgroundResource(R.drawable.ic_message_new);
        } else {
            // INVISIBLE keeps the badge's space in the layout, and the button falls back to its
            // normal background.
            messageCountText.setVisibility(View.INVISIBLE);
            messageButton.setBackgroundResource(R.drawable.ic_message_normal);
        }
    }

    private void updateSettingsRedDot() {
        // The red dot on the settings button follows AppInfo's feedback-reply flag.
        if (AppInfo.isFeedbackReply()) {
            settingsRedDot.setVisibility(View.VISIBLE);
        } else {
            settingsRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the shown profile and works, e.g. when the user is signed out, so that no stale data
     * stays listed until the next load.
     */
    final void clearData() {
        paintList = null;
        userInfo = null;
        adapter = null;
        // The list view is detached from its adapter as well, so no stale rows stay visible while
        // paintList is null.
        listView.setAdapter(null);
        footer.setLoadEnabled(false);
    }

    final void updateFooter() {
        if (hasMore) {
            footer.setLoadEnabled(true);
        } else {
            footer.setLoadEnabled(false);
        }
    }

    // Requests the next page, continuing after the last loaded paint
    private void loadMorePaints() {
        // The current size is sent as the offset, together with the id of the last item. With 20
        // works loaded, the request carries 20 and the id of the 20th work.
        new UserWorksRequest(userId, paintList.size(), paintList.get(paintList.size() - 1).id)
                .send(new PaintListMoreCallback(this));
    }

    void setViewState(ViewState state) {
        // A null networkErrorPanel means bindViews has not run yet, so calls before that are
        // ignored. NETWORK and SIGNIN hide the list and the top bar. NO_WORK shows the list, which
        // keeps the header visible, together with the empty panel.
        if (networkErrorPanel != null) {
            if (state == ViewState.NETWORK) {
                networkErrorPanel.setVisibility(View.VISIBLE);
                signinPanel.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noWorkPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                topDivider.setVisibility(View.GONE);
            } else if (state == ViewState.SIGNIN) {
                networkErrorPanel.setVisibility(View.GONE);
                signinPanel.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noWorkPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                topDivider.setVisibility(View.GONE);
            } else if (state == ViewState.NO_WORK) {
                networkErrorPanel.setVisibility(View.GONE);
                signinPanel.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noWorkPanel.setVisibility(View.VISIBLE);
                topPanel.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.VISIBLE);
            } else {
                networkErrorPanel.setVisibility(View.GONE);
                signinPanel.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noWorkPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void loadData(boolean showWaitingSymbol) {
        // The load proceeds only when AutoSignIn.signIn returns true at once; otherwise the result
        // comes later through onResult. A successful start requests the profile, which begins the
        // UserProfileCallback and then PaintListRefreshCallback chain.
        if (new AutoSignIn().signIn(getActivity(), this)) {
            if (showWaitingSymbol) {
                LoadingDialog.show(getActivity());
            }
            // This is a fallback read for a userId that is still null when the load starts.
            if (userId == null) {
                userId = AppInfo.getUserId();
            }
            new UserInfoRequest(userId).send(new UserProfileCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clicks this fragment registered for itself. The message button is not among
        // them, because it has its own listener.
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.iv_avatar:
                Intent userIntent = new Intent(getActivity(), UserInfoActivity.class);
                userIntent.putExtra("mode", UserInfoActivity.MODE_EDIT);
                startActivity(userIntent);
                break;
            case R.id.btn_retry:
                loadData(true);
                break;
            case R.id.btn_settings:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                // Settings and sign-in are started through the activity, so their results go to
                // the activity and never reach this fragment's onActivityResult.
                getActivity().startActivityForResult(intent, 1001);
                break;
            case R.id.btn_signin:
                Intent startIntent = new Intent(getActivity(), SigninActivity.class);
                getActivity().startActivityForResult(startIntent, 1002);
                break;
            case R.id.btn_following:
                Intent followingIntent = new Intent(getActivity(), FollowListActivity.class);
                followingIntent.putExtra("following", true);
                // Both follow lists use the user id stored in AppInfo rather than the userId
                // field.
                followingIntent.putExtra("userId", AppInfo.getUserId());
                getActivity().startActivity(followingIntent);
                break;
            case R.id.btn_followers:
                Intent followersIntent = new Intent(getActivity(), FollowListActivity.class);
                followersIntent.putExtra("following", false);
                followersIntent.putExtra("userId", AppInfo.getUserId());
                getActivity().startActivity(followersIntent);
                break;
            case R.id.btn_my_collection:
                Intent collection = new Intent(getActivity(), CollectionActivity.class);
                getActivity().startActivity(collection);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The footer calls this when the user scrolls to the end of the list.
        loadMorePaints();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen may return an edited paint; its social fields are copied onto the
        // listed one.
        if (requestCode == REQ_COMMENT && data != null) {
            Template paint = (Template) data.getSerializableExtra("paint");
            if (paint != null) {
                paintList.updateExisting(paint);
                // The adapter can be null after clearData, so the refresh is skipped in that case.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host is set only when the activity implements CompletionListener, and otherwise it stays
        // null.
        if (activity instanceof CompletionListener) {
            this.host = (CompletionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is cleared so that the fragment holds none to an activity it is no longer
        // attached to.
        this.host = null;
    }

    @Override
    public void onResult(int status) {
        // This is the deferred sign-in result from loadData. A status of -1 shows the network
        // error and clears data, and 0 reloads with the loading dialog. Any other status shows the
        // sign-in panel and clears data.
        if (status == -1) {
            setViewState(ViewState.NETWORK);
            clearData();
        } else if (status == 0) {
            setViewState(ViewState.NORMAL);
            loadData(true);
        } else {
            setViewState(ViewState.SIGNIN);
            clearData();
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

    private void openPaintDetail(Template paint, boolean goToComment) {
        // An analytics event tagged with page "mine" is recorded before the detail screen opens.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", "mine");
        AnalyticsEvents.trackEvent(getActivity(), "enter_paint_detail", params);
        Intent intent = new Intent(getActivity(), PaintDetailActivity.class);
        intent.putExtra("paint", paint);
        // The "go_comment" extra receives goToComment, so onCommentClick sends true and
        // onImageClick sends false.
        intent.putExtra("go_comment", goToComment);
        // The detail screen is started from the fragment, not from the activity, so its result
        // comes back to this fragment's onActivityResult with REQ_COMMENT.
        this.startActivityForResult(intent, REQ_COMMENT);
    }

    @Override
    public void onRefresh(RefreshableView refreshView) {
        // Pull-to-refresh reloads without the loading dialog, and PaintListRefreshCallback later
        // ends the refresh indicator.
        loadData(false);
    }

    /**
     * These are the screen modes that setViewState applies to the panels.
     */
    enum ViewState {
        NORMAL, SIGNIN, NETWORK, NO_WORK
    }

}
