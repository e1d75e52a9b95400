/*
 * Compound view that shows a downloaded base image with a slogan in its lower-right corner, and
 * the slogan mirrors what the user types into an edit field. setCustomImagePath downloads to
 * ORIGIN_IMAGE_PATH, and loadBaseImage decodes that file and shows it. loadBaseImage also sizes
 * the slogan text and margins from the view's measured width and stores the view-to-bitmap scale.
 * getCustomBitmap uses that scale and the slogan margins to draw the rendered slogan onto a
 * full-resolution copy of the base image. The text watcher callbacks share a flag so that each
 * edit is copied to the slogan once.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.FileDownloader;

public class TextImageView extends RelativeLayout  implements
		TextWatcher, DiyPreviewHost { 
	private ImageView baseImage;
	private TextView sloganView; 
	private EditText editText;
	private View rootView; 
	public TextImageView(Context context) {
		super(context);
		initViews(context, null);
	}

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs); 
	}

	public TextImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	/**
	 * Inflates the layout with this view as the attached parent, then registers this view as the
	 * edit field's watcher; the casts assume the layout holds those ids with those view types.
	 */
	private void initViews(Context context, AttributeSet attrs) {

		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_text_image, this, true);

		baseImage = (ImageView) rootView.findViewById(R.id.iv_base_image);
		sloganView = (TextView) rootView.findViewById(R.id.tv_slogan);
		editText = (EditText) rootView.findViewById(R.id.edt_custom_edit);
		editText.addTextChangedListener(this);
	}

	@Override
	public void setCustomImagePath(String imageUrl) {

		// The target path is the same fixed path that loadBaseImage decodes.
		FileDownloader downloader = new FileDownloader();
		downloader.download(imageUrl, ORIGIN_IMAGE_PATH,
				new TextImageDownloadCallback(this));

	}

	private Bitmap baseBitmap;
	private float scale;

	final void loadBaseImage() {
		baseBitmap = BitmapFactory.decodeFile(ORIGIN_IMAGE_PATH);
		baseImage.setImageBitmap(baseBitmap); 

		// The margin is a fifteenth of the view width and the text size a thirty-second; with a
		// 480 px view that gives a 32 px margin and 15 px text.
		final float TEXT_PERCENT = 15;
		final float TEXT_PERCENT_SIZE = 32;// 1/32的缩放
		scale = 0; 
		int width = baseBitmap.getWidth();
		int viewWidth = baseImage.getMeasuredWidth();
		// Scale maps bitmap pixels to view pixels, so a 960 px wide bitmap in a 480 px view gives
		// 0.5; baseImage must already be measured for this width to be meaningful.
		scale = (float) viewWidth / (float) width; 
		int margin = (int) (viewWidth / TEXT_PERCENT); 
		sloganView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (viewWidth / TEXT_PERCENT_SIZE));
		// The cast requires the slogan's layout params to be FrameLayout params.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sloganView
				.getLayoutParams();
		params.bottomMargin = margin;
		params.rightMargin = margin;
		sloganView.setLayoutParams(params);
	}

	@Override
	public Bitmap getCustomBitmap() {

		if (sloganView.getText().toString().length() == 0
				|| baseBitmap == null)
			return baseBitmap; 
		
		if (sloganView != null) {
			sloganView.setText(sloganView.getText().toString());
		}
		// Drawing on a mutable copy leaves baseBitmap without text, so it can be reused for later
		// edits.
		Bitmap bitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
		Canvas canvas = new Canvas(bitmap); 
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();

		// Renders the slogan at its on-screen pixel size into its own bitmap.
		Bitmap textBitmap = Bitmap.createBitmap(sloganView.getWidth(),
				sloganView.getHeight(), Config.ARGB_8888);
		Canvas textCanvas = new Canvas(textBitmap);
		sloganView.draw(textCanvas);
		 
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sloganView
				.getLayoutParams();
		int rightMargin = params.rightMargin;
		int bottomMargin = params.bottomMargin; 
		Matrix matrix = new Matrix();
		// Dividing view-pixel sizes by scale converts them to bitmap pixels: at scale 0.5 a 32 px
		// margin becomes 64 and a 200 px wide slogan spans 400, ending 64 px from the right edge.
		RectF rectF = new RectF(bWidth - (textBitmap.getWidth() + rightMargin)
				/ scale, bHeight - (textBitmap.getHeight() + bottomMargin)
				/ scale, bWidth - rightMargin / scale, bHeight - bottomMargin
				/ scale);
		
		// FILL stretches the slogan bitmap to exactly that rect.
		matrix.setRectToRect(new RectF(0, 0, textBitmap.getWidth(),
				textBitmap.getHeight()), rectF, ScaleToFit.FILL);

		canvas.drawBitmap(textBitmap, matrix, null);
		return bitmap;
	}

	@Override
	public Bitmap getPreviewBitmap() { 
		return null;
	}

	@Override
	public void setRemark(String remark) { 

	}

	/**
	 * watch TextView State Changed
	 */
	int previousLength = 0, currentLength = 0;
	boolean hasPendingEdit = false;

	/**
	 * Applies the text only when onTextChanged has flagged a pending edit, then clears the flag;
	 * empty text hides the slogan.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (hasPendingEdit) {
			hasPendingEdit = false;
			if (sloganView != null) {
				sloganView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE
						: View.VISIBLE);
				sloganView.setText(s);
			}
		}
	}

	// 在输入变换时记录输入原始的状态用于判断字符变换
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.previousLength = s.length();
	}

	// 输入后状态的变换，同样用于逻辑的判定
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Flags every edit while none is pending, also a same-length replacement.
		currentLength = s.length();

		// Toggles instead of setting, so a second change before afterTextChanged clears the flag
		// again.
		if (!hasPendingEdit) {
			hasPendingEdit = true;
		} else {
			hasPendingEdit = false;
		}
	}

	@Override
	public String getFinalText() {
		// The text is trimmed, so a slogan of only spaces yields an empty string.
		return sloganView.getText().toString().trim();
	}
 
}
