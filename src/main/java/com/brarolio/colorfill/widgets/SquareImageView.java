/*
 * Image view that center-crops its image and measures with the width spec for both dimensions, so
 * its height follows its width.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setScaleType(ScaleType.CENTER_CROP);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.CENTER_CROP);
	}

	public SquareImageView(Context context) {
		super(context);
		this.setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed as the height spec too, so an exact width of 300 gives a 300 by
		// 300 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
