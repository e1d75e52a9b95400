/*
 * A seek bar whose track is a gradient drawn from an HSV color model, under a nine-patch border.
 * Callers change the model returned by getHolder and then call requestRedraw. The next onDraw
 * rebuilds the track drawable and clears the flag.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.brarolio.colorfill.R;

public class HSVSeekBar extends ThumbTouchSeekBar {
	/**
	 * Starts true, so the first draw, which comes after layout when the size is known, builds the
	 * track.
	 */
	private boolean needsRedraw;
	private Paint paint;
	private Bitmap gradientBitmap;
	private HsvColorModel colorModel;

    public HSVSeekBar(Context context) {
        super(context);
        initState();
    }

    public HSVSeekBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initState();
    }

    public HSVSeekBar(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initState();
    }

    public void requestRedraw() {
    	needsRedraw = true;
    }

    public HsvColorModel getHolder() {
    	return colorModel;
    }

    private void initState() {
    	colorModel = new HsvColorModel();
    	needsRedraw = true;
    	paint = new Paint();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        // The new drawable is set after the current frame has drawn with the old one, so it shows
        // on a later draw.
        if (needsRedraw) {
        	this.setProgressDrawable(buildGradientDrawable());
        	needsRedraw = false;
        }
    }

	private LayerDrawable buildGradientDrawable () {
		int width = this.getWidth();
		int height = this.getHeight();

		//获取border信息
		NinePatchDrawable border = (NinePatchDrawable) this.getResources().getDrawable(R.drawable.bg_palette_pbar);
		Rect padding = new Rect();
		border.getPadding(padding);
		int drawWidth = width - padding.left - padding.right;
		// The gradient takes its height from the border's inner minimum height and is centered in
		// the bar. In a 60 px tall bar with a 30 px border and 5 px padding top and bottom,
		// drawHeight is 20 and marginTop is 20.
		int drawHeight = border.getMinimumHeight() - padding.top - padding.bottom;
		int marginLeft = (width - drawWidth)/2;
		int marginTop = (height - drawHeight)/2;

		// Created once, at the size of the first draw, and never resized afterwards.
		if (gradientBitmap == null) {
			gradientBitmap  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(gradientBitmap);
		for (int i=marginLeft; i<marginLeft+drawWidth; ++i) {
			float[] color = colorModel.getComponents((i - marginLeft) * 1f / drawWidth);
			paint.setColor(Color.HSVToColor(color));
			canvas.drawLine(i, marginTop, i, marginTop + drawHeight, paint);
		}

		Drawable gradient = new BitmapDrawable(gradientBitmap);
		return new LayerDrawable(new Drawable[]{gradient, border});
	}

}
