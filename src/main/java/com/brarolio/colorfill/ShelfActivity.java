package com.brarolio.colorfill;

import android.os.Bundle;

/**
 * The product shelf for one work, opened with the work's id ("pid") and whether it is the user's
 * own ("isMine"). Its products belong to the personalization job; until that is done it only
 * holds the request.
 */
public class ShelfActivity extends BaseActivity {
	String pid;
	boolean isMine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pid = getIntent().getStringExtra("pid");
		isMine = getIntent().getBooleanExtra("isMine", false);
	}
}
