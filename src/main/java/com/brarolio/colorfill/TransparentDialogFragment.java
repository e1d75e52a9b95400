/*
 * Dialog fragment drawn as a full-screen, undimmed, transparent window. onCreateView strips the
 * frame and title and clears the background, and onStart stretches the window to match the parent.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class TransparentDialogFragment extends SafeDialogFragment{

	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
		// requestFeature has to run before the dialog's content is set, which is why it sits in
		// onCreateView rather than onStart.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
		return container;
	}

	@Override
	public void onStart() {
		super.onStart();
		applyFullScreenLayout();
	}

	private void applyFullScreenLayout() {
		android.view.WindowManager.LayoutParams wParams = getDialog().getWindow().getAttributes();
		wParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// A dim amount of 0 keeps the screen behind the dialog at full brightness.
		wParams.dimAmount = 0.0f;
		getDialog().getWindow().setAttributes(wParams);
	}
}
