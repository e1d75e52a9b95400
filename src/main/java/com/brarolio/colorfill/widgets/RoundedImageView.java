package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brarolio.colorfill.R;

/**
 * this class use to generate circular ImageView
 * 
 * 
 */
public class RoundedImageView extends ImageView {

	/**
	 * Default border width in pixels.
	 */
	private static final int DEFAULT_BORDER_WIDTH = 1;

	private Bitmap sourceBitmap;
	private int diameter;

	private BitmapShader shader;// bitmap shader
	private Paint imagePaint/* 绘制图像的笔 */, borderPaint/* 绘制边框的笔 */,
			backgroundPaint/* 填充背景的笔 */;
	private int borderWidth/* 图像边框的宽度 */;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		imagePaint = this.getDefaultPaint();
		borderPaint = this.getDefaultPaint();
		backgroundPaint = this.getDefaultPaint();

		// set the border width
		this.setBorderWidth(DEFAULT_BORDER_WIDTH);

		// set border color
		int borderColor = Color.WHITE;
		this.setBorderColor(borderColor);
	}

	/**
	 * set the circular's border width
	 * 
	 * @param width
	 */
	public void setBorderWidth(int width) {
		this.borderWidth = width;
	}

	/**
	 * set the circular's border color
	 * 
	 * @param color
	 */
	public void setBorderColor(int color) {
		if (borderPaint != null) {
			borderPaint.setColor(color);
		}
		if (backgroundPaint != null) {
			backgroundPaint.setColor(Color.BLACK);
		}
	}

	// draw the shader
	@Override
	public void onDraw(Canvas canvas) {

		// The bitmap is rebuilt from the current drawable on every draw. With no drawable, nothing
		// is painted.
		sourceBitmap = this.toBitmap(this.getDrawable());

		if (sourceBitmap != null) {
			// Diameter is the smaller side so the circle fits. For a 200x150 view it is 150, drawn
			// at (75,75) from the top-left corner.
			diameter = this.getWidth();
			if (this.getHeight() < diameter)
				diameter = this.getHeight();

			// Scaled to a diameter-sized square, so the aspect ratio is not kept. CLAMP repeats
			// edge pixels outside the bitmap.
			shader = new BitmapShader(Bitmap.createScaledBitmap(sourceBitmap,
					diameter, diameter, true), TileMode.CLAMP, TileMode.CLAMP);

			imagePaint.setShader(shader);

			// The border uses the full radius over the background and the image is inset by
			// borderWidth, leaving a ring. With diameter 100 and width 1, the radii are 50 and 49.
			canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2,
					backgroundPaint);
			canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2,
					borderPaint);
			canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2
					- borderWidth, imagePaint);

		}

	}

	/**
	 * modify the layout's size,set width and height are the same size
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both sides, so the measured height follows the width.
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY)
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		else
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	/**
	 * transfer drawable to bitmap
	 * 
	 * @param drawable
	 *            this is source image,described the ImageView
	 * @return BitMap
	 */
	public Bitmap toBitmap(Drawable drawable) {

		Bitmap bitmap = null;/* 返回值 */

		if (drawable == null)
			return null;

		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned rather than a new one.
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof ColorDrawable) {
			// A ColorDrawable has no intrinsic size, so the view size is used. The view must
			// already be laid out with a nonzero size.
			bitmap = Bitmap.createBitmap(this.getWidth(),
					this.getHeight(), Config.ARGB_8888);
		} else {
			// Intrinsic width and height must be positive, or bitmap creation fails.
			bitmap = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		if (drawable instanceof ColorDrawable) {
			// Requires the view's tag to be an Integer color, which then fills the whole bitmap.
			canvas.drawColor((Integer) this.getTag());
		}
		return bitmap;

	}

	// anti-aliased, dithered and bitmap-filtered paint
	private Paint getDefaultPaint() {
		Paint ret = new Paint();

		ret.setAntiAlias(true);
		ret.setDither(true);
		ret.setFilterBitmap(true);

		return ret;
	}
}
