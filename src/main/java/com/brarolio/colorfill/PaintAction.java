package com.brarolio.colorfill;

import android.graphics.Point;

/**
 * One fill step: the seed point, the colour it had and the colour it was filled with.
 */
public class PaintAction {
    public Point point;
    public int sourceColor;
    public int fillColor;

    public PaintAction(Point point, int sourceColor, int fillColor) {
        this.point = point;
        this.sourceColor = sourceColor;
        this.fillColor = fillColor;
    }
}
