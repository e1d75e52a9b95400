/*
 * A touch-driven view that draws one bitmap through its own matrix inside a PhoneShell, dragged
 * with one finger and pinch-scaled with two. The matrix is created lazily from the background
 * layer's transform, so the material starts at the background's scale. Every change is passed to
 * LayerBounds through applyMatrix, which keeps the pinch pivot and the coverage test current. The
 * parent must be a PhoneShell whose layout rect exists before a bitmap is set.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.brarolio.colorfill.utils.GeometryUtils;

public class LayerView extends View {
    private Bitmap bitmap;
    private Paint paint;
    private Matrix layerMatrix; //保存的是最新的
    private TouchMode touchMode;

    private Point lastPoint; //上一次触摸点
    private Point secondPoint; //上一个第二点

    private boolean laidOut; //是否已经采用了view的参数

    private LayerBounds bounds; //层的边界大小

    private enum TouchMode {
        TAP, MOVE, ZOOM, MAGNIFY
    }

    public LayerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap starts again from the background's transform, which its new bounds take.
        layerMatrix = null;
        updateBounds();
    }

    private void updateBounds() { //初始将要显示的位置在view中居中
        float[] pts = new float[]{
                0, 0,
                bitmap.getWidth(), 0,
                bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()
        };
        // The corners are the bitmap's full pixel rectangle, and a new LayerBounds is built for
        // each bitmap before getLayerMatrix runs, since that call writes into it.
        bounds = new LayerBounds(pts, ((PhoneShell) getParent())
                .getRect());
        // Before the first layout the centering waits for onLayout.
        if (laidOut) {
            centerLayer();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers only on the first layout; later layouts keep whatever the user has dragged or
        // scaled.
        if (!laidOut && bitmap != null) {
            centerLayer();
        }
        laidOut = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
            }
            Matrix matrix = getLayerMatrix();
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private void centerLayer() {
        Matrix layerMatrix = getLayerMatrix();
        Rect rect= bounds.getViewRect();
        // Integer halves of the spare space: a 600-pixel-wide view and a 400-pixel scaled width
        // shift the layer 100 pixels right.
        layerMatrix.postTranslate(
                (rect.right - rect.left - bounds.getScaledWidth()) / 2,
                (rect.bottom - rect.top - bounds.getScaledHeight()) / 2);
        bounds.applyMatrix(layerMatrix);
        invalidate();
    }

    public Matrix getLayerMatrix() {
        if (layerMatrix == null) {
            // Starts from the background layer's transform so material and background share scale
            // and offset; bounds receives its own copy for size calculations and the mapped
            // corners.
            layerMatrix = ((PhoneShell) getParent()).getBackgroundLayer()
                    .getDeckTransformer();
            if (layerMatrix == null) {
                // Without a background transform the layer starts at identity.
                layerMatrix = new Matrix();
                bounds.setMatrix(new Matrix());
            } else {
                bounds.setMatrix(new Matrix(layerMatrix));
                bounds.applyMatrix(layerMatrix);
            }
        }
        return layerMatrix;
    }

    private void translateLayer(float dx, float dy) {
        // A zero move skips the redraw.
        if (dx != 0 || dy != 0) {
            if (bitmap != null) {
                Matrix matrix = getLayerMatrix();
                matrix.postTranslate(dx, dy);
                if (bounds.applyMatrix(matrix)) {
                    invalidate();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.TAP;
                lastPoint = pointOf(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = TouchMode.ZOOM;
                startZoom(event.getX(0), event.getY(0), event.getX(1),
                        event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer still down becomes the drag anchor: lifting index 0 picks index 1
                // and lifting 1 picks 0, so the next move does not jump.
                startDrag(event.getX((index + 1) % 2),
                        event.getY((index + 1) % 2));
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.ZOOM) { //双指缩放
                    scaleLayer(event.getX(0), event.getY(0), event.getX(1),
                            event.getY(1));
                } else {
                    // Moves with more than one pointer outside zoom mode are ignored, though
                    // lastPoint is still updated below.
                    if (event.getPointerCount() == 1) { //单指移动
                        touchMode = TouchMode.MOVE;
                        int dx = (int) event.getX() - lastPoint.x;
                        int dy = (int) event.getY() - lastPoint.y;
                        translateLayer(dx, dy);
                    }
                }
                // Updated after each move because translation and scaling both work from deltas
                // against the previous event.
                lastPoint = pointOf(event);
                break;
        }
        return true;
    }

    private void startDrag(float x, float y) {
        touchMode = TouchMode.MOVE;
        lastPoint = new Point((int) x, (int) y);
    }

    private void scaleLayer(float x1, float y1, float x2, float y2) {
        if (bitmap != null) {
            Point point1 = new Point((int) x1, (int) y1);
            Point point2 = new Point((int) x2, (int) y2);
            Matrix matrix = getLayerMatrix();
            // Ratio of the current finger spread to the previous one: 100 pixels growing to 150
            // gives 1.5, applied around the layer's mapped center.
            float scale = 1.0f * GeometryUtils.distance(point1, point2)
                    / GeometryUtils.distance(lastPoint, secondPoint);
            matrix.postScale(scale, scale, bounds.getCenterPoint().x,
                    bounds.getCenterPoint().y);
            if (bounds.applyMatrix(matrix)) {
                invalidate();
            }
            // Storing the new pair makes each move scale incrementally rather than from the start
            // of the pinch.
            lastPoint = point1;
            secondPoint = point2;
        }
    }

    private void startZoom(float x1, float y1, float x2, float y2) {
        lastPoint = new Point((int) x1, (int) y1);
        secondPoint = new Point((int) x2, (int) y2);
    }

    private Point pointOf(MotionEvent event) {
        return new Point((int) event.getX(), (int) event.getY());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isInsideBounds(){
        // With no bitmap yet there are no bounds, which counts as inside.
        return bounds==null || bounds.isInsideView();
    }
}
