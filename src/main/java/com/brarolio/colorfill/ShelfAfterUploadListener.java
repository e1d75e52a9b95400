/*
 * Answers the prompt shown after an upload. OK opens the shelf screen for the uploaded paint id as
 * the user's own, and records a shop_after_upload event with the locale's territory.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.HashMap;

import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.MiscUtils;

class ShelfAfterUploadListener implements ConfirmDialogListener{

	final boolean finishAfter;
	final PaintActivity activity;
	final String paintId;
	
	ShelfAfterUploadListener(PaintActivity paintActivity, String pid, boolean finishAfterward) {
		activity = paintActivity;
		paintId = pid;
		finishAfter = finishAfterward;
	}

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			Intent intent = new Intent(activity, ShelfActivity.class);
			intent.putExtra("pid", paintId);
			intent.putExtra("isMine", true);
			activity.startActivity(intent);
			HashMap<String, Object> eventinfo = new HashMap<String, Object>();
			eventinfo.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
			AnalyticsEvents.trackEvent(activity, "shop_after_upload", eventinfo);
		}
		// Applies to either button, so cancel also closes the paint screen when finishAfter is
		// set.
		if (finishAfter) {
			activity.finish();
		}
	}

}
