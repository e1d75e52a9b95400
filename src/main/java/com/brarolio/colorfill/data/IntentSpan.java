/*
 * Wraps a span of text so that a tap starts one prebuilt Intent. PushMessage uses it for shop
 * links, whose intent carries flags and a Serializable extra.
 */
package com.brarolio.colorfill.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarolio.colorfill.widgets.ColorSpan;

class IntentSpan extends ColorSpan {
	final PushMessage message;
	final Context context;
	final Intent intent;

	IntentSpan(PushMessage message, int linkColor,
			int pressedTextColor, Context context, Intent intent) {
		super(linkColor, pressedTextColor);
		this.message = message;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onClick(View widget) {
		context.startActivity(intent);
	}
}
