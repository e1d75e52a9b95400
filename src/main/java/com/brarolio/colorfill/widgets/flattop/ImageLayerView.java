package com.brarolio.colorfill.widgets.flattop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * One image layer: the bitmap is drawn scaled uniformly to the view's width, anchored at the top
 * left. A bitmap given before the view has a width is taken once the view is laid out.
 */
public class ImageLayerView extends View {
    private Bitmap bitmap;
    private Matrix deckTransformer;
    private boolean waitingForLayout;
    private Paint paint;

    public ImageLayerView(Context context) {
        super(context);
    }

    /**
     * @return true once the bitmap is shown with its transform; false for null, or while the view
     * has no width yet (the bitmap is then set again after layout)
     */
    public boolean setDeckBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        this.bitmap = bitmap;
        // Without a width the scale would be 0, so the bitmap is kept and applied in onLayout.
        if (getWidth() == 0) {
            waitingForLayout = true;
            return false;
        }
        waitingForLayout = false;
        // For example, a 540-px-wide bitmap in a 1080-px view gives scale 2. The height grows by
        // the same factor and may exceed the view.
        float scale = (float) getWidth() / bitmap.getWidth();
        deckTransformer = new Matrix();
        deckTransformer.setScale(scale, scale);
        invalidate();
        return true;
    }

    /**
     * A copy of the bitmap-to-view transform, or null before a bitmap is shown.
     */
    public Matrix getDeckTransformer() {
        // A copy is returned so callers cannot change the transform used for drawing.
        return deckTransformer == null ? null : new Matrix(deckTransformer);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (waitingForLayout && getWidth() > 0) {
            // This is recomputed only for a waiting bitmap. A later width change keeps the old
            // scale.
            setDeckBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && deckTransformer != null) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
            }
            canvas.drawBitmap(bitmap, deckTransformer, paint);
        }
    }
}
