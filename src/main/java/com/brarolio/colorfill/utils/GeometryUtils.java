/*
 * Float Euclidean distance, and an integer midpoint truncated toward zero: (1,0) and (2,0) give
 * (1,0).
 */
package com.brarolio.colorfill.utils;

import android.graphics.Point;

public class GeometryUtils {

	public static float distance(Point a, Point b) {
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static Point midpoint(Point a, Point b) {
		return new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
	}
}
