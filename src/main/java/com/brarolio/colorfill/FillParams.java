/*
 * Holder for one fill request: the tapped point, the fill color and a tolerance.
 */
package com.brarolio.colorfill;

import android.graphics.Point;

public class FillParams {
	public FillParams(Point point, int color, int tolerance) {
		this.point = point;
		this.color = color;
		this.tolerance = tolerance;
	}
	
	public Point point;
	public int color;
	public int tolerance;
}
