/*
 * Shows the intro guide screen. The start button and the skip text each get a listener that holds
 * this activity, and back opens a confirm dialog. startTutorialOrMain builds the tutorial template
 * record; if its file is missing, GuideCopyTask copies it in the background, and otherwise
 * MainActivity opens in the guide category. skipToMain logs an event and opens MainActivity in the
 * explore category. Both launches clear the top of the task and finish this screen.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.AnalyticsEvents;

import java.io.File;

/**
 * 入门指引.
 */
public class GuideBeginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begin_guide);
		findViewById(R.id.btn_start).setOnClickListener(
				new GuideStartClickListener(this));
		findViewById(R.id.tv_ignore).setOnClickListener(
				new GuideSkipClickListener(this));
	}

	final void showIgnoreDialog() {
		ConfirmDialogFragment
				.newInstance()
				.setTextId(R.string.guide_ignore_warning)
				.setCancelIconId(R.drawable.ic_cancel)
				.setOkIconId(R.drawable.ic_finish)
				.setListener(new GuideDialogCallback(this))
				.show(getSupportFragmentManager(), "back");
	}

	final void startTutorialOrMain() {
		TemplateInfo info = new TemplateInfo();
		info.label = "tutorial";
		info.path = TemplateStorage.templateFilePath(info.label);
		info.tid = "97";
		info.source = TemplateInfo.SOURCE_DEFAULT;

		// When the tutorial file is missing, the copy starts with its path and label, and this
		// screen stays open.
		if (!new File(info.path).exists()) {
			copyTutorial(info);
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			// These extras steer MainActivity.handleStartIntent: the guide category opens the
			// tutorial there only while "is_guided" is unset.
			intent.putExtra("start_ype", MainActivity.TYPE_CATEGORY);
			intent.putExtra("start_category", MainActivity.CATEGORY_GUIDE);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	private void copyTutorial(TemplateInfo info) {
		new GuideCopyTask(this).execute(info.path, info.label);
	}

	final void skipToMain() {
		AnalyticsEvents.trackEvent(this, "guide_skip");
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("start_ype", MainActivity.TYPE_CATEGORY);
		// In MainActivity, the explore category shows a single showcase tip on tab 1.
		intent.putExtra("start_category", MainActivity.CATEGORY_EXPLORE);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		showIgnoreDialog();
	}
}
