package com.brarolio.colorfill;

import android.os.Bundle;

/**
 * Where the user makes an outline of their own (opened from the art tab for result 1022). The
 * screen belongs to the outline-creation job; until that is done it only holds the request.
 */
public class CreateOutlineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
