package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.SocialLoginRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.login.FacebookProvider;
import com.brarolio.login.LoginProvider;
import com.brarolio.login.QqProvider;
import com.brarolio.login.UserProfile;
import com.brarolio.login.WeChatProvider;
import com.brarolio.login.WeiboProvider;

/**
 * Sign-in: the QQ, WeChat, Weibo and Facebook channels through their LoginProviders, or an e-mail
 * account (login type 6). A new social account goes on to UserInfoActivity to sign up; a new
 * e-mail account is made in MomiSignActivity. Finishes with RESULT_OK once signed in.
 */
public class SigninActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared by the e-mail sign-up and the social sign-up screens. A RESULT_OK from either one
	 * finishes this screen with the refresh extras.
	 */
	private static final int REQUEST_SIGNUP = 1008;

	/**
	 * Login type of each index: QQ, WeChat, Weibo, Facebook, then the e-mail account.
	 */
	private static final int[] LOGIN_TYPES = { 0, 1, 2, 3, 6 };
	/**
	 * Index of the e-mail entry in LOGIN_TYPES. It lies past the end of providers, so provider
	 * callbacks are never routed to it.
	 */
	private static final int EMAIL_INDEX = 4;

	private LoginProvider[] providers;
	/**
	 * Stays -1 until a sign-in starts. getLoginType must not run before then, or the array lookup
	 * fails.
	 */
	int selectedIndex = -1;
	private EditText emailEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		findViewById(R.id.btn_wechat).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
		findViewById(R.id.btn_facebook).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.tv_sign).setOnClickListener(this);
		emailEdit = (EditText) findViewById(R.id.edt_email);
		passwordEdit = (EditText) findViewById(R.id.edt_password);

		providers = new LoginProvider[] { new QqProvider(this), new WeChatProvider(this),
				new WeiboProvider(this), new FacebookProvider(this) };
		for (LoginProvider provider : providers) {
			// Each provider gets its own callback, bound to this activity.
			provider.setManager(new SigninResultCallback(this));
			provider.onCreate();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_qq:
			signinWith(0);
			break;
		case R.id.btn_wechat:
			signinWith(1);
			break;
		case R.id.btn_weibo:
			signinWith(2);
			break;
		case R.id.btn_facebook:
			signinWith(3);
			break;
		case R.id.btn_confirm:
			signinWithEmail();
			break;
		case R.id.tv_sign:
			startActivityForResult(new Intent(this, MomiSignActivity.class), REQUEST_SIGNUP);
			break;
		}
	}

	private void signinWith(int index) {
		LoginProvider provider = providers[index];
		// Only WeChat has no web login to fall back on.
		if (index == 1 && !provider.isInstalled(this)) {
			ToastUtils.showToast(R.string.wechat_not_installed);
			return;
		}
		// Set before login so that later results and onActivityResult reach the provider that
		// started the sign-in.
		selectedIndex = index;
		LoadingDialog.showCancelable(this);
		provider.login(this);
	}

	private void signinWithEmail() {
		String email = emailEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (checkInput(email, password)) {
			selectedIndex = EMAIL_INDEX;
			// The password is sent and kept only as this hash, the form AutoSignIn replays.
			String psd = MiscUtils.sha1(password, AppInfo.getSaltPass());
			LoadingDialog.showCancelable(this);
			// LoginCallback gets the e-mail and the hashed password; the social path passes null
			// in place of the hash.
			new SocialLoginRequest(getLoginType(), email, psd).send(new LoginCallback(this, email, psd));
		}
	}

	/**
	 * Toasts what is wrong with the e-mail or password, if anything.
	 */
	static boolean checkInput(String email, String password) {
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			ToastUtils.showToast(R.string.validation_email);
			return false;
		}
		// Six characters is the minimum. The e-mail is trimmed, but the password is checked
		// exactly as typed.
		if (password.length() < 6) {
			ToastUtils.showToast(R.string.validation_password);
			return false;
		}
		return true;
	}

	int getLoginType() {
		return LOGIN_TYPES[selectedIndex];
	}

	/**
	 * All four refresh extras are set to true before RESULT_OK is returned.
	 */
	void finishWithRefresh() {
		Intent data = new Intent();
		data.putExtra("refreshShop", true);
		data.putExtra("refreshMine", true);
		data.putExtra("refreshColoring", true);
		data.putExtra("refreshSquare", true);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * The provider has the user's id: sign in with it on our server.
	 */
	static void loginWithToken(SigninActivity activity, String uid) {
		// Only a salted SHA-1 of the provider's uid is sent. The raw uid goes to LoginCallback.
		new SocialLoginRequest(activity.getLoginType(), MiscUtils.sha1(uid, AppInfo.getSaltKey()))
				.send(new LoginCallback(activity, uid, null));
	}

	/**
	 * The server does not know this social account yet: fetch its profile to sign up with.
	 */
	static void bindThirdPartyAccount(SigninActivity activity, int index, String uid) {
		// Index 4 (e-mail) or higher has no provider, so it ends in an error toast instead of a
		// profile request.
		if (index < activity.providers.length) {
			activity.providers[index].requestProfile(new SigninUidCallback(activity, uid));
		} else {
			LoadingDialog.dismiss();
			ToastUtils.showToast(R.string.error_signin);
		}
	}

	static void openUserInfo(SigninActivity activity, int type, String uid, UserProfile profile) {
		LoadingDialog.dismiss();
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("mode", UserInfoActivity.MODE_SOCIAL);
		intent.putExtra("type_int", type);
		intent.putExtra("uid", uid);
		intent.putExtra("open_user_info", profile);
		activity.startActivityForResult(intent, REQUEST_SIGNUP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-up results end here. Every other request code goes to the active provider's own
		// login flow.
		if (requestCode == REQUEST_SIGNUP) {
			if (resultCode == RESULT_OK) {
				finishWithRefresh();
			}
		} else if (selectedIndex >= 0 && selectedIndex < providers.length) {
			providers[selectedIndex].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only while a sign-in waits: WeChatProvider answers every resume, with the last response
		// it holds or an error.
		if (LoadingDialog.isShowing() && selectedIndex >= 0 && selectedIndex < providers.length) {
			providers[selectedIndex].onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every provider is destroyed, not just the selected one, because onCreate created all of
		// them.
		for (LoginProvider provider : providers) {
			provider.onDestroy();
		}
	}
}
