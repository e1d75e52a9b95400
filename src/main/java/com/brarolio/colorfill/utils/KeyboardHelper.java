/*
 * Detects the soft keyboard on every global layout by comparing the window's visible frame with
 * the root view's height, and reports each change to a listener. The static helpers show and hide
 * the keyboard on their own. attach must run before any layout callback, because onGlobalLayout
 * uses the rootView and listener it sets.
 */
package com.brarolio.colorfill.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells a listener when it appears or goes.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface KeyboardListener {
		void setInputVisible(boolean visible);
	}

	private View rootView;
	private KeyboardListener listener;
	/**
	 * Starts false, so the listener hears nothing until the keyboard first covers the screen.
	 */
	private boolean keyboardShown;

	public void attach(Activity activity, KeyboardListener listener) {
		this.listener = listener;
		this.rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		rootView.getWindowVisibleDisplayFrame(visible);
		// This is the height below the visible frame. For example, a root of 2000 px with a
		// visible bottom of 1200 gives 800, which is above 2000/4 = 500, so the keyboard counts as
		// shown.
		int hidden = rootView.getRootView().getHeight() - visible.bottom;
		// More than a quarter of the screen covered counts as the keyboard.
		boolean shown = hidden > rootView.getRootView().getHeight() / 4;
		// Layout passes repeat while the keyboard stays, so only changes in state are reported.
		if (shown != keyboardShown) {
			keyboardShown = shown;
			listener.setInputVisible(shown);
		}
	}

	public static void showKeyboard(View view) {
		// The view takes focus first, so the input method has a focused view to serve.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token, so the call does nothing.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
