/*
 * Wraps a span of text so that a tap opens a given activity class. The launching intent carries a
 * map of string extras; PushMessage builds these spans for its profile, paint-detail and web
 * links.
 */
package com.brarolio.colorfill.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarolio.colorfill.widgets.ColorSpan;

import java.util.Map;

class ActivitySpan extends ColorSpan {
	final PushMessage message;
	final Context context;
	final Class targetClass;
	final Map extras;

	ActivitySpan(PushMessage message, int linkColor,
			int pressedTextColor, Context context, Class targetClass, Map extras) {
		super(linkColor, pressedTextColor);
		this.message = message;
		this.context = context;
		this.targetClass = targetClass;
		this.extras = extras;
	}

	/**
	 * Builds a new Intent on each tap. Every key and value in extras must be a String, or the
	 * casts throw ClassCastException.
	 */
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, targetClass);
		for (Object key : extras.keySet()) {
			intent.putExtra((String) key, (String) extras.get(key));
		}
		context.startActivity(intent);
	}
}
