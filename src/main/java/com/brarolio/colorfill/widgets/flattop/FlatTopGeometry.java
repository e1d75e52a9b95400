package com.brarolio.colorfill.widgets.flattop;

import android.graphics.RectF;

/**
 * Helpers for the four corner points (x0, y0, ... x3, y3) of a layer.
 */
public class FlatTopGeometry {

    public static float[] copyPoints(float[] pts) {
        float[] copy = new float[pts.length];
        System.arraycopy(pts, 0, copy, 0, pts.length);
        return copy;
    }

    /**
     * The axis-aligned rectangle around the points.
     */
    public static RectF getBounds(float[] pts) {
        // Starting from the first point keeps the rectangle from growing to include 0,0. At least
        // two values are needed, and a trailing odd value is ignored.
        RectF rect = new RectF(pts[0], pts[1], pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            rect.union(pts[i], pts[i + 1]);
        }
        return rect;
    }
}
