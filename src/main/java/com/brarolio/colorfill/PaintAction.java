package com.brarolio.colorfill;

import android.graphics.Point;

/**
 * One fill step: the point p with the values sc and dc it was recorded with.
 */
public class PaintAction {
    public Point p;
    public int sc;
    public int dc;

    public PaintAction(Point p, int sc, int dc) {
        this.p = p;
        this.sc = sc;
        this.dc = dc;
    }
}
