package com.brarolio.colorfill.utils;

import android.content.Context;

/**
 * Holds the application context, set once at start-up.
 */
public class AppInitializer {
	private static final AppInitializer INSTANCE = new AppInitializer();

	private Context appContext;

	public static AppInitializer getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Only the application context is kept, so an activity passed in is not held.
		appContext = context.getApplicationContext();
	}
}
