package com.brarolio.colorfill;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.brarolio.colorfill.utils.AnalyticsEvents;

import java.util.HashMap;

/**
 * 新手教程: the coloring screen in guide mode. Tips lead through the first fills; a finished
 * tutorial returns RESULT_OK, and its work may then be uploaded after sign-in.
 */
public class PaintGuideActivity extends PaintActivity {

	/**
	 * The tip shown after each fill count: steps 1 to 5; step 3 is the gesture tips.
	 */
	private static final int[][] STEP_TEXTS = {
			{ R.string.guide_step1_title, R.string.guide_step1_content },
			{ R.string.guide_step2_title, R.string.guide_step2_content },
			null,
			{ R.string.guide_step4_title, R.string.guide_step4_content },
			{ R.string.guide_step5_title, R.string.guide_step5_content } };

	/**
	 * 1-based number of the tip shown last, from 1 to STEP_TEXTS.length.
	 */
	private int step;
	/**
	 * Fills made since the screen opened.
	 */
	private int fillCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		palette.setGuideMode(true);
		ideaButton.setVisibility(View.GONE);
		AnalyticsEvents.trackEvent(this, "guide_process");
		showStep(1);
	}

	private void showStep(int number) {
		step = number;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("step", number);
		AnalyticsEvents.trackEvent(this, "guide_step", data);

		GuideTipsFragment tips = GuideTipsFragment.newInstance();
		// number is 1-based; a null entry shows the tips fragment without setTips.
		int[] texts = STEP_TEXTS[number - 1];
		if (texts != null) {
			tips.setTips(getString(texts[0]) + "\n" + getString(texts[1]));
		}
		tips.show(getSupportFragmentManager(), "tips");
	}

	/**
	 * Every fill of the first ones brings the next tip.
	 */
	@Override
	protected void fillRegion(Point point, int color) {
		super.fillRegion(point, color);
		fillCount++;
		// After fill 1 step becomes 2, after fill 2 step 3, and so on; at step 5 no more tips come
		// and fills only count.
		if (fillCount == step && step < STEP_TEXTS.length) {
			showStep(step + 1);
		}
	}

	/**
	 * Completing the work finishes the tutorial; then comes the upload question.
	 */
	@Override
	protected void completePainting() {
		// Set before the dialog, so the tutorial counts as finished even if the upload is
		// declined.
		setResult(RESULT_OK);
		palette.setGuideMode(false);
		ConfirmDialogFragment
				.newInstance()
				.setTextId(R.string.guide_congratulations)
				.setCancelIconId(R.drawable.ic_cancel)
				.setOkIconId(R.drawable.ic_finish)
				.setListener(new PaintGuideConfirmCallback(this))
				.show(getSupportFragmentManager(), "guide_upload");
	}

	/**
	 * OK to the upload question: the upload needs a signed-in user.
	 */
	final void confirmGuide() {
		AnalyticsEvents.trackEvent(this, "guide_upload_press");
		// A true answer means the user is already signed in and the upload starts now; otherwise
		// it waits for the sign-in result.
		if (new AutoSignIn().signIn(this, new GuideSignInCallback(this))) {
			onSignInSuccess();
		}
	}

	final void onSignInSuccess() {
		// Saves the work, asks for its name and uploads it (PaintActivity's upload).
		exportImage(false, true);
	}

	@Override
	void showUploadSuccess(String path, boolean backPressed) {
		AnalyticsEvents.trackEvent(this, "guide_upload_success");
		Intent data = new Intent();
		data.putExtra("refreshMine", true);
		setResult(RESULT_OK, data);
		fromCreate = true;
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1007: the sign-in that the upload asked for.
		if (requestCode == 1007 && resultCode == RESULT_OK) {
			onSignInSuccess();
		}
	}
}
