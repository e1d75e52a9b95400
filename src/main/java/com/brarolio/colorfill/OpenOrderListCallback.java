/*
 * Answers the dialog shown after an order. OK opens the order-list web page in WebActivity, and
 * either button then sets RESULT_OK and closes the order screen.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.MiscUtils;

class OpenOrderListCallback implements ConfirmDialogListener {

	@Override
	public void onButtonClicked(Fragment dialog, DialogButton button) {
		if (button == DialogButton.BTN_OK) {
			Intent intent = new Intent(activity, WebActivity.class);
			// The sign parameter is the sha1 digest of the user id followed by the app secret, and
			// territory is CN for a Chinese locale, otherwise US.
			String keyStr = AppInfo.getUserId() + AppInfo.getAppSecret();
			intent.putExtra(
					"url",
					ApiUrls.apiUrl("/momi/order/orderListPage.action?sign="
							+ MiscUtils.sha1(keyStr) + "&territory="
							+ (MiscUtils.isChineseLocale() ? "CN" : "US")));
			activity.startActivity(intent);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}else{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}

	}

	OpenOrderListCallback(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	final OrderDetailActivity activity;
}
