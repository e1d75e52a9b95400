/*
 * Tracks a layer bitmap's four corners before and after its view matrix, so callers can size,
 * center and pivot the layer and test whether it still covers the whole view. The constructor
 * fixes the corners and view size, and setMatrix supplies the scale used for sizing. applyMatrix,
 * called after each transform, refreshes the mapped corners and the values behind the pivot.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brarolio.colorfill.widgets.flattop.FlatTopGeometry;

public class LayerBounds {
    private float[] originalCorners; //图片原始尺寸的值,4个点
    private float[] fittedCorners; //变换后图片的值，4个点
    private Rect viewRect; //该View在父容器中的显示区域

    private float[] transformedCorners = new float[8];
    private float[] matrixValues = new float[9]; //矩阵的值，方便获取
    private Matrix matrix;
    /**
     * The latest matrix values written by applyMatrix.
     */
    private float[] appliedValues = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};

    private Matrix tempMatrix = new Matrix();

    /**
     * 构造方法
     *
     * @param points 4点坐标值
     * @param rect   父容器的绑定矩形
     */
    public LayerBounds(float[] points, Rect rect) {
        this.originalCorners = points;
        // Only the parent's size is kept, moved to the origin: parent (20, 40, 620, 940) gives (0,
        // 0, 600, 900).
        viewRect = new Rect(0, 0, rect.right - rect.left, rect.bottom
                - rect.top);
        fittedCorners = FlatTopGeometry.copyPoints(points);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    public int getScaledWidth() {
        matrix.getValues(matrixValues);
        // Multiplies the untransformed width by the x scale of the matrix from setMatrix, which
        // must be set first: a 400-wide bitmap at 0.5 gives 200, truncated to int.
        return (int) (FlatTopGeometry.getBounds(originalCorners).width() * matrixValues[Matrix.MSCALE_X]);
    }

    public int getScaledHeight() {
        matrix.getValues(matrixValues);
        return (int) (FlatTopGeometry.getBounds(originalCorners).height() * matrixValues[Matrix.MSCALE_X]);
    }

    /**
     * 记录矩阵的值，并把原始的4个点映射到变换后的位置
     *
     * @param matrix 当前层的矩阵
     * @return 总是返回true
     */
    public boolean applyMatrix(Matrix matrix) {
        matrix.getValues(appliedValues);
        matrix.mapPoints(fittedCorners,0,originalCorners,0,4);
        return true;
    }

    public Point getCenterPoint() {
        float centerX = getOriginalRect().centerX();
        float centerY = getOriginalRect().centerY();
        tempMatrix.setValues(appliedValues);
        float[] centerPoint = new float[]{centerX, centerY};
        // Maps the bitmap's own center through the last applied values: a 400x300 bitmap with
        // scale 0.5 and translation (50, 20) gives (150, 95).
        tempMatrix.mapPoints(transformedCorners, 0, centerPoint, 0, 1);
        Point point=new Point();
        point.set((int)transformedCorners[0], (int)transformedCorners[1]);
        return point;
    }

    private RectF getOriginalRect() {
        return FlatTopGeometry.getBounds(originalCorners);
    }

    public boolean isInsideView(){
        RectF rf= FlatTopGeometry.getBounds(fittedCorners);
        // True only when the axis-aligned box around the mapped corners contains the whole view,
        // so the layer leaves no part of it uncovered.
        return rf.contains(new RectF(viewRect));
    }
}
