/*
 * Runs the settings screen, dispatching every row's click in onClick. Edit profile and orders go
 * through AutoSignIn first and open at once only when signIn returns true. The push toggle mirrors
 * the "push" preference. onResume refreshes the feedback dot and the sign-out row whenever the
 * screen returns. signOut, which nothing in this class calls, clears the stored identity,
 * broadcasts the login change and answers RESULT_OK with "refreshMine".
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.MomiToggleButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 设置.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
		MomiToggleButton.CheckedListener {

	private View feedbackRedDot;
	private MomiToggleButton pushToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_edit_user).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_order).setOnClickListener(this);
		findViewById(R.id.btn_guide).setOnClickListener(this);
		findViewById(R.id.btn_feedback).setOnClickListener(this);
		findViewById(R.id.btn_push).setOnClickListener(this);
		findViewById(R.id.btn_about).setOnClickListener(this);
		findViewById(R.id.btn_check_update).setOnClickListener(this);
		findViewById(R.id.btn_clear_cache).setOnClickListener(this);
		findViewById(R.id.btn_network_detection).setOnClickListener(this);
		findViewById(R.id.btn_signout).setOnClickListener(this);

		feedbackRedDot = findViewById(R.id.feedback_reddot);
		pushToggle = (MomiToggleButton) findViewById(R.id.toggle_push);
		// The push receiver shows notifications while "push" is on, which is the default.
		pushToggle.setCheckedProgrammatically(AppPrefs.getBoolean(this, "push", true));
		// The listener is registered after the saved state is applied, and onCheckedChanged also
		// ignores changes not made by touch. Loading the saved value therefore never writes it
		// back.
		pushToggle.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is re-checked on every resume, so a reply flagged while another screen was open
		// shows up here.
		feedbackRedDot.setVisibility(AppInfo.isFeedbackReply() ? View.VISIBLE : View.GONE);
		// Only a signed-in user can sign out.
		findViewById(R.id.btn_signout).setVisibility(
				TextUtils.isEmpty(AppInfo.getUserId()) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean userTouched) {
		if (userTouched) {
			AppPrefs.putBoolean(this, "push", isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_edit_user:
			// When signIn returns false, nothing opens now and the outcome is left to
			// SettingsSigninPrompt.
			if (new AutoSignIn().signIn(this, new SettingsSigninPrompt(this))) {
				Intent intent = new Intent(this, UserInfoActivity.class);
				intent.putExtra("mode", UserInfoActivity.MODE_EDIT);
				startActivity(intent);
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_order:
			if (new AutoSignIn().signIn(this, new SettingsSigninPrompt(this))) {
				openOrderList();
			}
			break;
		case R.id.btn_guide:
			// The tutorial opens by itself only while "is_guided" is unset.
			AppPrefs.putBoolean(this, "is_guided", false);
			startActivity(new Intent(this, GuideBeginActivity.class));
			break;
		case R.id.btn_feedback:
			// The reply flag is cleared as well as the dot, so the next onResume keeps the dot
			// hidden.
			AppInfo.setFeedbackReply(false);
			feedbackRedDot.setVisibility(View.GONE);
			new FeedbackAgent(this).startFeedbackActivity();
			break;
		case R.id.btn_push:
			pushToggle.toggle();
			break;
		case R.id.btn_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_check_update:
			// The listener is set on the static update agent before the check starts, so this
			// check's result reaches it.
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.btn_clear_cache:
			// Both ImageLoader caches are emptied, memory first and then disk.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			ToastUtils.showToast(R.string.clear_success);
			break;
		case R.id.btn_network_detection:
			startActivity(new Intent(this, NetworkDetectionActivity.class));
			break;
		case R.id.btn_signout:
			// Nothing is signed out here; the click only opens the confirmation dialog with
			// SignOutConfirmListener.
			ConfirmDialogFragment
					.newInstance()
					.setTextId(R.string.logout_warning)
					.setListener(new SignOutConfirmListener(this))
					.show(getSupportFragmentManager(), "signout");
			break;
		default:
			break;
		}
	}

	private void openOrderList() {
		Intent intent = new Intent(this, WebActivity.class);
		// The sign parameter is the SHA-1 of the user id followed by the app secret. territory is
		// CN for a Chinese locale and US otherwise. "sign=" is appended straight onto
		// orderListPagePath, so that path has to end ready for a query parameter.
		String keyStr = AppInfo.getUserId() + AppInfo.getAppSecret();
		intent.putExtra("url", ApiUrls.apiUrl(ApiUrls.orderListPagePath + "sign=" + MiscUtils.sha1(keyStr)
				+ "&territory=" + (MiscUtils.isChineseLocale() ? "CN" : "US")));
		startActivity(intent);
	}

	final void signOut() {
		// Removes the stored sign-in preferences, then the in-memory user id and nickname. With
		// the user id null, TextUtils.isEmpty is true and onResume would hide the sign-out row.
		AppPrefs.remove(this, "open_uid");
		AppPrefs.remove(this, "open_type");
		AppPrefs.remove(this, "momi_uid");
		AppPrefs.remove(this, "momi_psd");
		AppInfo.setUserId(null);
		AppInfo.setNickname(null);
		PushTagHelper.clearAlias(getApplicationContext());

		// The broadcast goes out only after the identity is cleared and the push alias dropped.
		Intent broadcast = new Intent();
		broadcast.setAction("com.brarolio.action.login_status_changed");
		sendBroadcast(broadcast);
		ToastUtils.showToast(R.string.signout_ok);

		// This is the same "refreshMine" extra that PaintGuideActivity returns after an upload.
		Intent data = new Intent();
		data.putExtra("refreshMine", true);
		setResult(RESULT_OK, data);
		finish();
	}
}
