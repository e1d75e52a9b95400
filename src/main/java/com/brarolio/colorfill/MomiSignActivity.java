package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolio.colorfill.request.ValidateSpecifyInfoRequest;
import com.brarolio.colorfill.utils.LoadingDialog;

/**
 * Sign-up with an e-mail address and a password, on the sign-in layout without its channels. Once
 * the server accepts the address, UserInfoActivity (MODE_EMAIL) makes the account; finishes with
 * RESULT_OK when it is made.
 */
public class MomiSignActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the profile step; onActivityResult ignores any other.
	 */
	private static final int REQUEST_USER_INFO = 1010;

	private EditText emailEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		// The shared sign-in layout is reused; hiding the channels leaves only e-mail and
		// password.
		findViewById(R.id.layout_sign_channels).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		Button confirmButton = (Button) findViewById(R.id.btn_confirm);
		// The button reads Next, since the account is made on the following screen.
		confirmButton.setText(R.string.sign_btn_next);
		confirmButton.setOnClickListener(this);
		TextView signText = (TextView) findViewById(R.id.tv_sign);
		signText.setText(R.string.sign_log_in);
		signText.setOnClickListener(this);
		emailEdit = (EditText) findViewById(R.id.edt_email);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
		// Back and the log-in link both finish without setting a result, so the caller sees
		// RESULT_CANCELED.
		case R.id.tv_sign:
			finish();
			break;
		case R.id.btn_confirm:
			// The address is trimmed but the password is not, so spaces in a password count.
			String email = emailEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// Nothing is sent unless checkInput accepts both values.
			if (SigninActivity.checkInput(email, password)) {
				LoadingDialog.show(this);
				// Type 1: the server checks that no account has this e-mail address yet.
				new ValidateSpecifyInfoRequest(email, ValidateSpecifyInfoRequest.typeEmail)
						.send(new EmailCheckCallback(this, email, password));
			}
			break;
		}
	}

	/**
	 * The address is free: go on to the profile, which registers the account.
	 */
	void openUserInfo(String email, String password) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		intent.putExtra("mode", UserInfoActivity.MODE_EMAIL);
		intent.putExtra("email", email);
		intent.putExtra("password", password);
		startActivityForResult(intent, REQUEST_USER_INFO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a made account closes this screen with RESULT_OK; backing out of the profile
		// returns here.
		if (requestCode == REQUEST_USER_INFO && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
