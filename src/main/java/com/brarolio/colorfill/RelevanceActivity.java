package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The works made from one template, hot and newest: hosts SquareFragment with the
 * "template_info" it was started with.
 */
public class RelevanceActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relevance);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// Added only on first creation: after a restore the fragment manager brings back the
		// "relevance" fragment itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putSerializable("template_info", getIntent().getSerializableExtra("template_info"));
			SquareFragment fragment = new SquareFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layout_content, fragment, "relevance").commit();
		}
	}

	/** As on the main screen, a work deleted in its detail asks for the list to load again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refreshSquare", false)) {
			((BaseFragment) getSupportFragmentManager().findFragmentByTag("relevance")).refreshData();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
