/*
 * A ruler strip that shows a color gradient drawn from an HSV color model, with a numbered pointer
 * placed over it. updateColor loads the mode and the hue, saturation and value into the model,
 * then paints one vertical line per pixel column, colored from the model at that column's fraction
 * of the width, under a nine-patch border. buildGradientDrawable also records the border's
 * padding, which movePointer needs, so updateColor must run before movePointer.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolio.colorfill.R;

public class HSVRuler extends LinearLayout {
    private ImageView progressView;
    private TextView numberLabel;
    private View pointerView;
    private Bitmap gradientBitmap;
    private Paint paint;
    private HsvColorModel colorModel;
    /**
     * Inner padding of the ruler border; buildGradientDrawable fills it, and it is null until
     * then.
     */
    private Rect padding;

    public HSVRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.bar_hsv_ruler, this);
        initViews();
    }

    private void initViews() {
        this.numberLabel = (TextView) findViewById(R.id.ruler_number);
        this.pointerView = findViewById(R.id.ruler_pointer);
        this.progressView = (ImageView) findViewById(R.id.ruler_progress);
        paint = new Paint();
        colorModel = new HsvColorModel();
    }

    /**
     * Expects hue, saturation and value at indices 0 to 2. This view's width must already be
     * known, because the gradient is built at that width.
     */
    public void updateColor (HsvColorModel.ColorMode mode, float[] components) {
        colorModel.setMode(mode);
        colorModel.setHue(components[0]);
        colorModel.setSaturation(components[1]);
        colorModel.setValue(components[2]);
        this.progressView.setBackgroundDrawable(buildGradientDrawable());
    }

    public void movePointer (int value) {
        this.numberLabel.setText(String.valueOf(value));
        int progressWidth = this.progressView.getWidth();
        int markerWidth = this.pointerView.getWidth();

        // Maps value onto the border's inner width and centers that span in this layout. A 300 px
        // bar with 10 px padding on each side in a 320 px parent gives a span of 280 and a margin
        // of 20, so value 50 of a maximum of 100 gives start 20 + 140 = 160.
        int realProgressWidth = progressWidth - padding.left - padding.right;
        int parentWidth = this.getWidth();
        int margin = (parentWidth - realProgressWidth)/2;

        int start = margin + realProgressWidth * value / colorModel.getMaxValue();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pointerView.getLayoutParams();
        // Subtracting half the pointer width centers the pointer on start.
        lp.setMargins(start - markerWidth/2, 0, 0, 0);
        this.pointerView.setLayoutParams(lp);
    }

    private LayerDrawable buildGradientDrawable() {

        int width = this.getWidth();
        NinePatchDrawable border = (NinePatchDrawable) this.getResources().getDrawable(R.drawable.bg_palette_ruler);
        // The bitmap takes its height from the border's minimum height, not from this view.
        int height = border.getMinimumHeight();
        padding = new Rect();
        border.getPadding(padding);
        int drawWidth = width - padding.left - padding.right;
        int drawHeight = height - padding.top - padding.bottom;

        // The bitmap is reused until the width changes.
        if (gradientBitmap == null || gradientBitmap.getWidth() != width) {
            gradientBitmap  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(gradientBitmap);
        for (int i=padding.left; i<padding.left + drawWidth; ++i) {
            // Fractions run from 0 at the left padding to 1 at the right one.
            float[] color = colorModel.getComponents((i - padding.left) * 1f / drawWidth);
            paint.setColor(Color.HSVToColor(color));
            canvas.drawLine(i, padding.top, i, padding.top + drawHeight, paint);
        }

        // The border is layered over the gradient, so its frame covers the padded edges.
        Drawable gradient = new BitmapDrawable(gradientBitmap);
        return new LayerDrawable(new Drawable[]{gradient, border});
    }

}
