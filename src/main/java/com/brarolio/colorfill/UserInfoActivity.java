/*
 * Collects and submits a user's profile (nickname, gender, country, city, about text and avatar)
 * in one of three modes chosen by the "mode" intent extra. Social and email modes register a new
 * account through RegisterRequest; edit mode loads the signed-in user's profile and saves changes
 * with ModifyUserInfoRequest. onCreate binds the views, adapts the confirm button and title to the
 * mode, prefills fields from the intent or the fetched profile, and fills the country spinner from
 * a bundled asset. On confirm, collectInput copies the form into the shared userInfo object that
 * the requests send. Tapping the avatar opens a photo screen whose returned path replaces
 * avatarPath.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.brarolio.colorfill.request.BaseRequest;
import com.brarolio.colorfill.data.ProductDetail;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.request.ModifyUserInfoRequest;
import com.brarolio.colorfill.request.RegisterRequest;
import com.brarolio.colorfill.request.UserInfoRequest;
import com.brarolio.colorfill.utils.AesUtils;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.login.UserProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Values of the "mode" intent extra; any other value, including the default -1, keeps the
	 * layout's button text and only loads the region list.
	 */
	public static final int MODE_SOCIAL = 0;
	public static final int MODE_EMAIL = 1;
	public static final int MODE_EDIT = 2;

	private View titleView;
	private View dividerView;
	private View backButton;
	private ImageView avatarView;
	private EditText nicknameEdit;
	private RadioGroup genderGroup;
	private Spinner countrySpinner;
	private EditText cityEdit;
    private EditText aboutEdit;
	private Button confirmButton;
	int mode;
	int gender;
	private UserProfile openUserInfo;
	private String uid;
	/**
	 * Account type sent with RegisterRequest: the "type_int" extra (default 3) in social mode, and
	 * 6 in email mode.
	 */
	int type;
	/**
	 * Parsed from the territory asset in file order, so a spinner position indexes the matching
	 * entry here.
	 */
	List<RegionItem> regions;
	String countryCode;
	/**
	 * Local file for the avatar: named from the social or profile URL, then replaced by a photo
	 * path from the avatar picker; collectInput sends it as description.
	 */
	String avatarPath;
	/**
	 * Form data shared by the requests; collectInput creates it if null, and fillProfile expects
	 * it to already hold the profile.
	 */
	ProductDetail userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		mode = getIntent().getIntExtra("mode", -1);
		applyModeButtons(mode);
		loadModeData(mode);
	}

	private void initViews() {
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = findViewById(R.id.tv_title);
		dividerView = findViewById(R.id.iv_top_divider);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(this);

		genderGroup =  (RadioGroup) findViewById(R.id.rg_gender);
		genderGroup.setOnCheckedChangeListener(new GenderRadioListener(this));

		nicknameEdit = (EditText) findViewById(R.id.edt_nickname);
		cityEdit = (EditText) findViewById(R.id.edt_city);
        aboutEdit = (EditText) findViewById(R.id.edt_about_me);
		countrySpinner = (Spinner) findViewById(R.id.spinner_country);

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}

	private void applyModeButtons(int mode) {
		switch(mode) {
			case MODE_SOCIAL:
				confirmButton.setText(R.string.sign_btn_finish);
				break;
			case MODE_EMAIL:
				confirmButton.setText(R.string.sign_btn_finish);
				break;
			case MODE_EDIT:
				titleView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				confirmButton.setText(R.string.save_user_info);
				break;
		}
	}

	private void loadModeData(int mode) {
		switch(mode) {
			case MODE_SOCIAL:
				type = getIntent().getIntExtra("type_int", 3);
				uid = getIntent().getStringExtra("uid");
				openUserInfo = (UserProfile) getIntent().getSerializableExtra("open_user_info");
				fillUserInfo();
				break;
			case MODE_EMAIL:
				type = 6;
				selectFemale();
				break;
			case MODE_EDIT:
				fetchProfile();
				break;
		}
		// Runs after the mode branch; in edit mode userInfo may not be loaded yet, so this pass
		// can fall back to the device country, and fillProfile calls loadRegions again.
		loadRegions();
	}

	private void selectFemale() {
		genderGroup.check(R.id.rb_female);
	}

	static class RegionItem {
		public String code;
		public String name;
	}

	private void loadRegions() {
		AssetManager assetManager = getAssets();
		try {
			InputStream inputStream = assetManager.open("territory.txt");
			// Lines are joined without separators, so the asset must parse as a JSON array of
			// objects with code and name fields once line breaks are dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			reader.close();
			JSONArray json = new JSONArray(builder.toString());
			regions = new ArrayList<RegionItem>();
			int defPos = -1;
			String country = null;
			// A stored territory takes priority over the device country; for example, territory
			// "DE" selects the entry whose code is "DE", and with no match the spinner keeps its
			// first item.
			if(null != userInfo && !TextUtils.isEmpty(userInfo.territory)) {
				country = userInfo.territory;
			} else {
				country = MiscUtils.getCountry();
			}
			for(int i = 0; i < json.length(); i++) {
				JSONObject region = json.getJSONObject(i);
				RegionItem item = new RegionItem();
				item.code = region.getString("code");
				item.name = region.getString("name");
				// If several entries share the code, the last one is selected.
				if(null != country && country.equals(item.code)) {
					defPos = i;
				}
				regions.add(item);
			}
			String[] items = new String[regions.size()];
			for(int i = 0; i < regions.size(); i++) {
				items[i] = regions.get(i).name;
			}
			ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, items);
			countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			countrySpinner.setAdapter(countryAdapter);
			countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));
			if(defPos >= 0) {
				countrySpinner.setSelection(defPos);
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	private void fillUserInfo() {
		// Social mode only; openUserInfo comes from the "open_user_info" extra and must be
		// present.
		UserProfile info = openUserInfo;
		avatarPath = TemplateStorage.createSocialAvatarPath(info.avatarUrl);
		downloadAvatar(info.avatarUrl);
		// FEMALE and MALE check their buttons; any other value, including null, checks the secret
		// option.
		if(info.gender == UserProfile.Gender.FEMALE) {
			genderGroup.check(R.id.rb_female);
		} else if(info.gender == UserProfile.Gender.MALE) {
			genderGroup.check(R.id.rb_male);
		} else {
			genderGroup.check(R.id.rb_secret);
		}
		nicknameEdit.setText(info.nickname);
		cityEdit.setText(info.location);
	}

    final void fillProfile() {
        loadRegions();
        ProductDetail profile = userInfo;
        avatarPath = TemplateStorage.createSocialAvatarPath(profile.avatarSmallImgUrl);
        downloadAvatar(profile.avatarImgUrl);
        // sex 0 checks female, 1 checks male, and any other value checks the secret option.
        if(profile.sex == 0) {
            genderGroup.check(R.id.rb_female);
        } else if(profile.sex == 1) {
            genderGroup.check(R.id.rb_male);
        } else {
            genderGroup.check(R.id.rb_secret);
        }
        nicknameEdit.setText(profile.nickname);
        cityEdit.setText(profile.city);
        aboutEdit.setText(profile.signature);
    }

	private void downloadAvatar(String url) {
		if(!TextUtils.isEmpty(url)) {
			FileDownloader downloader = new FileDownloader();
			downloader.download(url, avatarPath, new AvatarDownloadCallback(this));
		}
	}

    final void showAvatar() {
        if(null != avatarPath && null != avatarView) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:///" + avatarPath, avatarView, ImageOptions.getCachedOptions());
        }
    }

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_confirm:
				submit();
				break;
			case R.id.iv_avatar:
				// Request code 1015 is matched in onActivityResult to take the returned image
				// path.
				startActivityForResult(new Intent(this, MakePhotoActivity.class), 1015);
				break;
		}
	}

	private void submit() {
		String nickname = nicknameEdit.getText().toString();
		if(TextUtils.isEmpty(nickname)) {
			ToastUtils.showToast(R.string.please_input_nickname);
		} else {
			// The form is copied into userInfo first, so each request below sends the current
			// field values.
			collectInput();
            switch(mode) {
                case MODE_EMAIL:
                    String email = getIntent().getStringExtra("email");
                    String password = getIntent().getStringExtra("password");
                    // The request carries the password AES-encrypted, while the sign-up callback
                    // gets a salted SHA-1 of it.
                    RegisterRequest emailRequest = new RegisterRequest(userInfo, type, email, AesUtils.encrypt(password, AesUtils.SECRET_KEY), null);
                    LoadingDialog.show(this);
                    emailRequest.execute(createSignupCallback(email, MiscUtils.sha1(password, AppInfo.getSaltPass())));
                    break;
                case MODE_SOCIAL:
                    // The uid is sent as a salted SHA-1 hash along with the raw social profile
                    // JSON, while the callback gets the plain uid and no password.
                    RegisterRequest request = new RegisterRequest(userInfo, type, MiscUtils.sha1(uid, AppInfo.getSaltKey()), null, openUserInfo.rawJson);
                    LoadingDialog.show(this);
                    request.execute(createSignupCallback(uid, null));
                    break;
                case MODE_EDIT:
                    submitProfile();
                    break;
            }
		}
	}

    private void submitProfile() {
    	LoadingDialog.show(this);
    	ModifyUserInfoRequest modifyRequest = new ModifyUserInfoRequest(userInfo);
    	modifyRequest.execute(new ProfileUpdateCallback(this));
    }

	private void collectInput() {
		if(null == userInfo) {
			// An existing userInfo is updated in place, so fields the form does not touch keep
			// their values.
			userInfo = new ProductDetail();
		}
		userInfo.nickname = nicknameEdit.getText().toString();
		if(null != openUserInfo) {
			// Birthday comes only from a social profile's ageRange; otherwise the existing value
			// stays.
			userInfo.birthday = openUserInfo.ageRange;
		}
		userInfo.city = cityEdit.getText().toString();
		userInfo.sex = gender;
		userInfo.signature = aboutEdit.getText().toString();
        userInfo.territory = countryCode;
		userInfo.description = avatarPath;
	}

	private BaseRequest.RequestCallback createSignupCallback(final String uid, final String password) {
		return new SignupCallback(this, uid, password);
	}

    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
            case 1015:
                if(resultCode == RESULT_OK && null != data) {
                    avatarPath = data.getStringExtra("image_path");
                    showAvatar();
                }
                break;
            default: break;
		}
	}

    private void fetchProfile() {
		// When signIn returns false, nothing else happens here and the screen stays open; a
		// signed-in state with no stored user id closes it.
		if(new AutoSignIn().signIn(this, null)) {
			String uid = AppInfo.getUserId();
			if(TextUtils.isEmpty(uid)) {
				finish();
			} else {
				LoadingDialog.show(this);
				UserInfoRequest request = new UserInfoRequest(uid);
				request.execute(new ProfileFetchCallback(this));
			}
		}
    }
}
