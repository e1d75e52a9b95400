/*
 * Lets a caller see every touch event that reaches this layout's intercept step, before the parent
 * class decides whether to intercept it.
 */
package com.umeng.fb.widget;

import android.content.Context;
import android.support.v4.q.ba;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchInterceptLayout extends ba {

    private final String className = TouchInterceptLayout.class.getName();

	private View.OnTouchListener touchListener;

	public TouchInterceptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The listener's return value is ignored, so it cannot change that decision. With no
		// listener set, the layout behaves exactly like its parent class.
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setInterceptTouch(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

}
