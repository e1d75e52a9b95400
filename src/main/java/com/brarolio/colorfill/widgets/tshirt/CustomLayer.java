/*
 * Paints a printable area as one fill colour with an optional picture on top, and lets one finger
 * drag the picture. setMaterialBitmap resets the picture's matrix so the picture is fitted and
 * centred, and each drag adds a translation to that same matrix. onDraw and getCustomBitmap both
 * paint through drawContent, so the exported bitmap matches what the view shows.
 */
package com.brarolio.colorfill.widgets.tshirt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The printable area of the T-shirt: a fill colour ("填色") under the user's picture ("贴图"), which
 * one finger drags. It is laid out on contentRect, so its pixels are view pixels.
 */
public class CustomLayer extends View {
    private final Rect contentRect;
    private int color = Color.TRANSPARENT;
    private Bitmap material;
    private final Matrix materialMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float lastX, lastY;

    public CustomLayer(Context context, Rect contentRect) {
        super(context);
        // A copy, so later changes to the caller's Rect cannot change this layer's size.
        this.contentRect = new Rect(contentRect);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * The picture is fitted into the area and centred.
     */
    public void setMaterialBitmap(Bitmap bitmap) {
        material = bitmap;
        // The reset drops any earlier drag offset. A null bitmap leaves the identity matrix and no
        // picture.
        materialMatrix.reset();
        if (bitmap != null) {
            // Example: for a 300x200 area and a 600x200 picture, scale = min(0.5, 1.0) = 0.5, so
            // the picture is drawn at 300x100 and shifted by (0, 50).
            float scale = Math.min((float) contentRect.width() / bitmap.getWidth(),
                    (float) contentRect.height() / bitmap.getHeight());
            materialMatrix.setScale(scale, scale);
            materialMatrix.postTranslate((contentRect.width() - bitmap.getWidth() * scale) / 2,
                    (contentRect.height() - bitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    /**
     * The colour and the picture at the area's size in view pixels.
     */
    public Bitmap getCustomBitmap() {
        // Bitmap.createBitmap throws when contentRect has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(contentRect.width(), contentRect.height(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the layer itself, because the picture is drawn in this same view.
     */
    public View getMaterialLayer() {
        return this;
    }

    private void drawContent(Canvas canvas) {
        canvas.drawColor(color);
        if (material != null) {
            canvas.drawBitmap(material, materialMatrix, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True is returned for every event, ACTION_DOWN included, because without it the view
        // would get no later ACTION_MOVE events.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves drag the picture. lastX and lastY are still updated below,
                // so the next move does not jump by the skipped distance.
                if (event.getPointerCount() == 1 && material != null) {
                    materialMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
