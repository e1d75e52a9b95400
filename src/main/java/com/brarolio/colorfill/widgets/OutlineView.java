package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The outline being created from materials: a background picture with one element (a bird or a
 * flower) in its middle, both black line art. The view shows it as large a square as it can;
 * createOutline() draws it at the size of the built-in outline templates.
 */
public class OutlineView extends View {
    /**
     * createOutline's bitmap and all drawing coordinates are SIZE x SIZE.
     */
    public static final int SIZE = 480;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap backgroundBitmap;
    private Bitmap outlineBitmap;

    public OutlineView(Context context) {
        super(context);
    }

    public OutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        invalidate();
    }

    public void setOutlineBitmap(Bitmap bitmap) {
        outlineBitmap = bitmap;
        invalidate();
    }

    /**
     * The composed outline, SIZE x SIZE, white under the lines.
     */
    public Bitmap createOutline() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        drawOutline(new Canvas(bitmap));
        return bitmap;
    }

    private void drawOutline(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (backgroundBitmap != null) {
            // The background is stretched over the whole square, ignoring its proportions.
            canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, SIZE, SIZE), paint);
        }
        if (outlineBitmap != null) {
            // the element fits into the middle half, keeping its proportions
            float scale = SIZE / 2f / Math.max(outlineBitmap.getWidth(), outlineBitmap.getHeight());
            // For example, a 600x300 element gives scale 240/600 = 0.4 and is drawn 240x120 at
            // (120,180)-(360,300).
            float w = outlineBitmap.getWidth() * scale;
            float h = outlineBitmap.getHeight() * scale;
            canvas.drawBitmap(outlineBitmap, null, new RectF((SIZE - w) / 2, (SIZE - h) / 2, (SIZE + w) / 2,
                    (SIZE + h) / 2), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The SIZE square is scaled to the shorter side and centred, so the view shows what
        // createOutline produces. For example, a 1080x1440 view gives scale 2.25 and a 180-px top
        // offset.
        float size = Math.min(getWidth(), getHeight());
        canvas.save();
        canvas.translate((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.scale(size / SIZE, size / SIZE);
        drawOutline(canvas);
        canvas.restore();
    }
}
