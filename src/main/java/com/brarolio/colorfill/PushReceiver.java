/*
 * Relays JPush broadcasts to the Zhuge analytics SDK, tagging each with the JPush channel. A new
 * registration id becomes Zhuge's third-party push user id, and received or opened notifications
 * are reported along with their extra payload. Other actions are ignored.
 */
package com.brarolio.colorfill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhuge.analysis.stat.ZhugeSDK.PushChannel;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(JPushInterface.ACTION_REGISTRATION_ID)) {
			String id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
			ZhugeSDK.getInstance().setThirdPartyPushUserId(PushChannel.JPUSH, id);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { 
			// The value under EXTRA_EXTRA is passed to Zhuge as the raw object from the extras
			// bundle, with no conversion.
			ZhugeSDK.getInstance().onMsgRecved(PushChannel.JPUSH, intent.getExtras().get(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			ZhugeSDK.getInstance().onMsgReaded(PushChannel.JPUSH, intent.getExtras().get(JPushInterface.EXTRA_EXTRA));
		}
	}

}
