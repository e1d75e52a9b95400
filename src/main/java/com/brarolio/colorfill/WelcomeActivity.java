package com.brarolio.colorfill;

import android.os.Bundle;

/**
 * Welcome screen shown over the main screen on the first launch; its button leads to the guide.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The start button is the only control wired here; its action lives in
		// SkipGuideClickListener.
		findViewById(R.id.btn_start).setOnClickListener(new SkipGuideClickListener(this));
	}
}
