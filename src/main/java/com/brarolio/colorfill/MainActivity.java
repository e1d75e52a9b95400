/*
 * Hosts the five-tab main screen. onCreate builds the tabs, and initApp then sets up the billing
 * session, analytics, the update check, the first-run welcome screen and push tags, handles the
 * start intent and registers a receiver for login and message broadcasts. A start intent either
 * runs the tutorial and showcase flow or acts on a push message. A push message opens a web page,
 * the shop tab, a paint detail or a profile, and then marks the message read. onResume refreshes
 * the shop and mine red dots and the unread count. onActivityResult handles the tutorial result
 * (1005), the replay of a pending intent (1006) and refresh flags sent back by other screens.
 */
package com.brarolio.colorfill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.billing.MarketHelper;
import com.brarolio.billing.session.AccountSession;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.PushPage;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.data.PushInfo;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.MarkReadRequest;
import com.brarolio.colorfill.request.UnreadCountRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.MomiTabHost;
import com.brarolio.umfb.FeedbackChecker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * 应用的主界面.
 */
public class MainActivity extends BaseActivity implements CompletionListener,
		IShowcaseListener {
	/**
	 * The tab classes, tags, tip texts, icons and titles are parallel arrays indexed by tab
	 * position 0 to 4. Position 1 is the shop (ShopFragment, "outlines") and position 4 is mine.
	 */
	private static final Class[] TAB_CLASSES = { SquareFragment.class,
			ShopFragment.class, ColoringFragment.class, ShelfFragment.class,
			MineFragment.class };
	/**
	 * The literal tags that onActivityResult and StatusReceiver pass to refreshFragment match
	 * these entries.
	 */
	static final String[] TAB_TAGS = new String[] { "explore", "outlines",
			"art", "personalization", "mine" };

	/**
	 * Only positions 0 and 1 have a tip text, and those are the only indexes the showcase calls in
	 * this class pass.
	 */
	private static final int[] TAB_TIP_TEXTS = new int[] {
			R.string.guide_main_tips0, R.string.guide_main_tips2, 0, 0, 0 };
	private static final int[] TAB_ICONS = new int[] { R.drawable.ic_square,
			R.drawable.ic_shop, R.drawable.ic_painting, R.drawable.ic_market,
			R.drawable.ic_mine };
	private static final int[] TAB_TITLES = new int[] {
			R.string.main_tab_name_explore, R.string.main_tab_name_Shop,
			R.string.main_tab_name_Coloring, R.string.main_tab_name_market,
			R.string.main_tab_name_Mine };

	private StatusReceiver statusReceiver;

	private MomiTabHost tabHost;
	private AccountSession accountSession;

	private View shopRedDot;

	private View mineRedDot;

	/**
	 * Set when the tutorial returns without RESULT_OK, after one tip is shown. It makes the next
	 * single-tab showcase request return once without showing anything.
	 */
	private boolean skipNextShowcase;

	/**
	 * TYPE_PUSH is 0, which is also the default for a missing "start_ype" extra. A plain launch
	 * therefore takes the push branch, which acts only if push extras are present.
	 */
	public static final int TYPE_PUSH = 0;
	public static final int TYPE_CATEGORY = 1;

	public static final int CATEGORY_EXPLORE = 0;
	public static final int CATEGORY_GUIDE = 1;
	boolean exitPending;

	/**
	 * Replayed through handleStartIntent when request 1006 returns RESULT_OK.
	 */
	Intent pendingIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes before any layout, tabs,
		// session or receiver is set up. The null checks in onDestroy cover this case.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		setupTabs();
		initApp();
	}

	private void initApp() {
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);

		MarketHelper.getInstance().init(this);
		// The session kept here is cleared in onDestroy, which also disables MarketHelper.
		accountSession = MarketHelper.getInstance().getSession();

		AppInfo.initAppInfo(this);
		AppPrefs.loadConfig(this);
		AnalyticsEvents.trackEvent(this, "open");
		checkUpdate();
		// When AppPrefs.consumeFirstOpen returns true, the welcome screen is started on top of
		// this one, and the rest of the setup still runs.
		if (AppPrefs.consumeFirstOpen(this)) {
			startActivity(new Intent(this, WelcomeActivity.class));
		}
		PushTagHelper.updateTags(this);

		// Handled after setupTabs so that tabHost and the tab views exist for the showcase and for
		// tab switching.
		handleStartIntent(getIntent());
		registerLoginReceiver();
	}

	private void registerLoginReceiver() {
		statusReceiver = new StatusReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brarolio.action.login_status_changed");
		filter.addAction("com.brarolio.action.message_received");
		// Unregistered in onDestroy.
		registerReceiver(statusReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshRedDots();
		checkMessages();
		refreshUnread();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Analytics are flushed with the application context because this activity is being
		// destroyed.
		com.zhuge.analysis.stat.ZhugeSDK.getInstance().flush(getApplicationContext());
		if (accountSession != null) {
			accountSession.clear();
			MarketHelper.getInstance().setEnabled(false);
			accountSession = null;
		}
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
	}

	private void setupTabs() {
		tabHost = (MomiTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// Only tab 1 gets an argument Bundle. switchToTab later writes "cid" into it, and the
		// other tabs have null arguments.
		for (int i = 0; i < TAB_CLASSES.length; i++) {
			tabHost.addTab(
					tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(
							createTabView(i)), TAB_CLASSES[i],
					i == 1 ? new Bundle() : null);
		}
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	void handleStartIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		switch (intent.getIntExtra("start_ype", 0)) {
		case TYPE_CATEGORY:
			switch (intent.getIntExtra("start_category", 0)) {
			case CATEGORY_EXPLORE:
				// The explore category shows one tip on tab 1, subject to the skipNextShowcase
				// flag.
				showGuideShowcase(new int[] { 1 });
				break;
			case CATEGORY_GUIDE:
				// The tutorial opens automatically at most once; "is_guided" is set before the
				// copy or launch starts.
				if (!AppPrefs.getBoolean(this, "is_guided", false)) {
					AppPrefs.putBoolean(this, "is_guided", true);
					TemplateInfo info = new TemplateInfo();
					info.label = "tutorial";
					info.path = TemplateStorage.templateFilePath(info.label);
					info.tid = "97";
					info.name = getString(R.string.tutorial);
					info.source = TemplateInfo.SOURCE_DEFAULT;

					// When the file is missing, PaintGuideLoadTask copies it. Otherwise
					// PaintGuideActivity opens under request 1005, and its result decides which
					// showcase onActivityResult shows.
					if (!new File(info.path).exists()) {
						copyTutorial(info);
					} else {
						Intent guideIntent = new Intent(this,
								PaintGuideActivity.class);
						guideIntent.putExtra("template", info);
						startActivityForResult(guideIntent, 1005);
					}
				}

				break;
			default:
				break;
			}
			break;
		case TYPE_PUSH:
			// Opening the push notification is reported only when the intent carries a message id.
			if (intent.getStringExtra(JPushInterface.EXTRA_MSG_ID) != null) {
				JPushInterface
						.reportNotificationOpened(this, intent
								.getStringExtra(JPushInterface.EXTRA_MSG_ID));
			}

			if (intent.getSerializableExtra("pushInfo") != null) {
				PushInfo info = (PushInfo) intent
						.getSerializableExtra("pushInfo");
				PushPage profile = info.linkPage;
				Map<String, String> params = new HashMap<String, String>();

				// WEB and SHOP act at once. PAINT_DETAIL and PROFILE act only when
				// verifyPushIntent returns true, and the message is marked read only after its
				// page is opened or the tab is switched.
				switch (profile.pageType) {
				case WEB:
					params.put("url", profile.url);
					startActivityWithParams(WebActivity.class, params);
					markMessageRead(info.mid);
					break;
				case SHOP:
					// The push's shop tag becomes the shop tab's "cid".
					switchToTab(profile.shopTag);
					markMessageRead(info.mid);
					break;
				case PAINT_DETAIL:
					if (verifyPushIntent(intent)) {
						params.put("pid", profile.paintId);
						// initial_size is forwarded only when the push provides it.
						if (profile.initialSize != null) {
							params.put("initial_size", profile.initialSize);
						}
						startActivityWithParams(PaintDetailActivity.class,
								params);
						markMessageRead(info.mid);
					}
					break;
				case PROFILE:
					if (verifyPushIntent(intent)) {
						params.put("uid", profile.userId);
						startActivityWithParams(ProfileActivity.class, params);
						markMessageRead(info.mid);
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	private void copyTutorial(TemplateInfo info) {
		new PaintGuideLoadTask(this, info).execute(info.path, info.label);
	}

	/**
	 * Called with several indexes, it chains one showcase item per tab into a sequence. Called
	 * with one index, it shows a single tip after 500 ms with this activity as the listener, so
	 * dismissing the tip calls switchToTab("0").
	 */
	private void showGuideShowcase(int... indexes) {
		if (indexes.length > 1) {
			ShowcaseConfig config = new ShowcaseConfig();
			config.setDelay(0);

			MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
					this);
			sequence.setOnItemShownListener(new ShowcaseSequenceListener(this));
			sequence.setConfig(config);
			for (int index : indexes) {
				if (tabHost != null) {
					// findViewWithTag(index) boxes the index to an Integer, which equals the
					// Integer tag that createTabView set, so tab views are found by position.
					View view = tabHost.findViewWithTag(index);
					if (view != null) {
						sequence.addSequenceItem(new MaterialShowcaseView.Builder(
								this)
								.setTarget(view, index >= 2)
								.setContentText(TAB_TIP_TEXTS[index])
								.setDismissText(R.string.guide_i_know_it)
								.setDismissTextColor(
										getResources().getColor(R.color.black))
								.setContentTextColor(
										getResources().getColor(R.color.black))
								.setMaskColour(
										getResources().getColor(
												R.color.white_trasparent))
								.setListener(index == 2 ? this : null)
								.withRectangleShape().build());
					}
				}
			} 
			sequence.start();
		} else {
			// The skip flag is read and cleared only on the single-index path.
			if (skipNextShowcase) {
				skipNextShowcase = false;
				return;
			}
			int index = indexes[0];
			if (tabHost != null) {
				View view = tabHost.findViewWithTag(index);
				if (view != null) {
					new MaterialShowcaseView.Builder(this)
							.setTarget(view, true)
							.setContentText(TAB_TIP_TEXTS[index])
							.setDismissText(R.string.guide_i_know_it)
							.setDismissTextColor(
									getResources().getColor(R.color.black))
							.setContentTextColor(
									getResources().getColor(R.color.black))
							.setMaskColour(
									getResources().getColor(
											R.color.white_trasparent))
							.setListener(this).setDelay(500).withRectangleShape()
							.show();
				}
			}
		}
	}

	private void markMessageRead(String messageId) {
		// A null message id sends no request.
		if (messageId != null) {
			new MarkReadRequest(messageId).send(new MainEmptyCallback(this));
		}
	}

	private void startActivityWithParams(Class<?> clazz,
			Map<String, String> params) {
		Intent intent = new Intent(this, clazz);
		// Each map entry becomes a String extra with the same key.
		for (String key : params.keySet()) {
			intent.putExtra(key, params.get(key));
		}
		startActivity(intent);
	}

	private boolean verifyPushIntent(Intent intent) {
		// The result comes from AutoSignIn.signIn. When it is false, the page is not opened here
		// and MainLoginCallback holds this intent.
		return new AutoSignIn().signIn(this, new MainLoginCallback(this,
				intent));
	}

	/**
	 * If a ShopFragment already exists, "cid" goes into its argument Bundle. This relies on
	 * setupTabs having given tab 1 a non-null Bundle. If no ShopFragment exists, every tab is
	 * rebuilt with the cid in tab 1's new Bundle. In both cases tab 1 ends up selected.
	 */
	private void switchToTab(String tag) {
		List<Fragment> fragments = tabHost.getFragmentManager()
				.getFragments();
		boolean refresh = false;
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof ShopFragment) {
					fragment.getArguments().putString(
							"cid", tag);
					refresh = true;
				}
			}
		}
		if (!refresh) {
			tabHost.clearAllTabs();
			for (int i = 0; i < TAB_CLASSES.length; i++) {
				Bundle bundle = null;
				if (i == 1) {
					bundle = new Bundle();
					bundle.putString("cid", tag);
				}
				tabHost.addTab(
						tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(
								createTabView(i)), TAB_CLASSES[i], bundle);
			}
		}
		tabHost.setCurrentTab(1);
	}

	private View createTabView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_tab_main,
				null, false);
		// The Integer position tag is what showGuideShowcase searches for.
		view.setTag(index);
		((ImageView) view.findViewById(R.id.tab_image))
				.setImageResource(TAB_ICONS[index]);
		((TextView) view.findViewById(R.id.tab_text))
				.setText(TAB_TITLES[index]);
		// The red-dot views are captured here, so rebuilding the tabs in switchToTab points the
		// fields at the new views.
		if (index == 1) {
			shopRedDot = view.findViewById(R.id.reddot);
		} else if (index == 4) {
			mineRedDot = view.findViewById(R.id.reddot);
		}
		return view;
	}

	private void checkUpdate() {
		com.umeng.update.UmengUpdateAgent.update(this);
	}

	private void checkMessages() {
		new FeedbackChecker().check(this,
				new MainFeedbackReplyCallback(this));
	}

	final void refreshRedDots() {
		// The shop dot follows AppInfo.isShopNew. The mine dot shows when there is a feedback
		// reply or a new message.
		if (AppInfo.isShopNew()) {
			shopRedDot.setVisibility(View.VISIBLE);
		} else {
			shopRedDot.setVisibility(View.GONE);
		}

		if (AppInfo.isFeedbackReply() ||  AppInfo.hasNewMessage()) {
			mineRedDot.setVisibility(View.VISIBLE);
		} else {
			mineRedDot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onComplete() {
		// Called through CompletionListener, and refreshes the unread count and the dots just as
		// onResume does.
		refreshUnread();
		refreshRedDots();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1005:
			// On success the sequence covers tabs 0 and 1. Otherwise a single tip is shown on tab
			// 1, and the next single-tab request is skipped.
			if (resultCode == RESULT_OK) {
				showGuideShowcase(new int[] { 0, 1 });
			} else {
				showGuideShowcase(new int[] { 1 });
				skipNextShowcase = true;
			}
			return;
		case 1006:
			if (resultCode == RESULT_OK) {
				handleStartIntent(pendingIntent);
			}
			return;
		default:
			// For any other request, each refresh flag maps to a tab tag: refreshShop to
			// "outlines", refreshMine to "mine", refreshColoring to "art" and refreshSquare to
			// "explore".
			if (resultCode == RESULT_OK && data != null) {
				if (data.getBooleanExtra("refreshShop", false)) {
					refreshFragment("outlines");
				}
				if (data.getBooleanExtra("refreshMine", false)) {
					refreshFragment("mine");
				}
				if (data.getBooleanExtra("refreshColoring", false)) {
					refreshFragment("art");
				}
				if (data.getBooleanExtra("refreshSquare", false)) {
					refreshFragment("explore");
				}
			}
		}
	}

	private void refreshFragment(String tag) {
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
				.findFragmentByTag(tag);

		// The fragment is null while its tab has not been created yet, and then nothing is
		// refreshed.
		if (fragment != null) {
			fragment.refreshData();
		}
	}

	private void refreshUnread() {
		// Unread counts are requested only when a user id is stored, which means the user is
		// signed in.
		if (!TextUtils.isEmpty(AppInfo.getUserId())) {
			new UnreadCountRequest(true).send(new MainUnreadCountCallback(this));
		}
	}

	@Override
	public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
	}

	@Override
	public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
		switchToTab("0");
	}

	@Override
	public void onBackPressed() {
		// The first press sets exitPending, shows a toast and posts MainResetFlagRunnable after
		// 2000 ms. Only a press made while the flag is set reaches the default back handling.
		if (!exitPending) {
			exitPending = true;
			ToastUtils.showToast(R.string.press_again_to_exit);
			new Handler().postDelayed(new MainResetFlagRunnable(this), 2000);
		} else {
			super.onBackPressed();
		}
	}

	class StatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction() is dereferenced directly; both actions are in the registered filter.
			String action = intent.getAction().toString();
			// The two checks are independent, so one broadcast could trigger both actions.
			if ("com.brarolio.action.message_received".equals(action)) {
				refreshUnread();
			}
			if ("com.brarolio.action.login_status_changed".equals(action)) {
				refreshFragment("outlines");
				refreshFragment("mine");
				refreshFragment("art");
				refreshFragment("explore");
			}
		}
	}

}
