/*
 * Shows short toasts through a stored application context; init must run first, because appContext
 * is null until then.
 */
package com.brarolio.colorfill.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Context appContext;
	
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public static void showToast(String msg) {
		Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(int msgResId) {
		Toast.makeText(appContext, msgResId, Toast.LENGTH_SHORT).show();
	}
}
