package com.brarolio.colorfill;

import android.os.Bundle;

/**
 * 用户主页: hosts UserFragment for the user whose id is the "uid" extra.
 */
public class ProfileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserFragment fragment = new UserFragment();
		Bundle args = new Bundle();
		// A missing "uid" extra is still put under the "uid" key, with a null value.
		args.putString("uid", getIntent().getStringExtra("uid"));
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "user").commit();
	}
}
