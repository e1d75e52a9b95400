/*
 * A seek bar that moves only for drags that start on the thumb, so taps elsewhere on the track
 * leave the progress alone. It keeps the thumb drawable from setThumb and a pressed flag that is
 * set by a down event on the thumb. Later moves and the up event reach the base class only while
 * that flag is set.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

class ThumbTouchSeekBar extends SeekBar {
	private Drawable thumb;
	private boolean thumbPressed;

	public ThumbTouchSeekBar(Context context) {
		super(context);
	}

	public ThumbTouchSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbTouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		// Kept for hit testing; while it is null, every touch goes straight to the base class.
		this.thumb = thumb;
	}

	//检测用户是否点击在滑块上
	private boolean isTouchOnThumb(MotionEvent event) {
		// The thumb is drawn shifted by the left padding less the thumb offset, and the top padding.
		return thumb.getBounds()
			.contains((int)event.getX() - getPaddingLeft() + getThumbOffset(),
					(int)event.getY() - getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events ignored below still return true, so this view keeps receiving the rest of the
		// gesture.
		boolean result = true;
		if (!isEnabled() || thumb == null) {
			result = super.onTouchEvent(event);
		} else {
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					if (isTouchOnThumb(event)) {
						thumbPressed = true;
						result = super.onTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (thumbPressed) {
						thumbPressed = false;
						result = super.onTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (thumbPressed) {
						result = super.onTouchEvent(event);
					}
					break;
				// Cancel clears the flag and falls through, so the base class also ends its drag.
				case MotionEvent.ACTION_CANCEL:
					thumbPressed = false;
				default:
					result = super.onTouchEvent(event);
			}
		}
		return result;
	}
}
