/*
 * Scanline flood fill on an Android bitmap. The bitmap's pixels are copied into an int array. The
 * region of pixels within a per-channel tolerance of the seed pixel is painted with the fill
 * color, and the array is written back to the same bitmap. floodFill seeds one pixel. fillSpan
 * paints a horizontal run and queues it as a Segment, and the loop then scans the rows above and
 * below each queued run for unvisited matching pixels. The visited marks, the queue and the seed
 * color are shared state, reset or rewritten on each fill.
 */
package com.brarolio.colorfill.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class FloodFill {
    /**
     * Allowed distance per channel, in the order red, green, blue, alpha. A pixel matches when
     * every channel lies within the seed value plus or minus its tolerance, so 0 means an exact
     * match.
     */
    protected int[] tolerance = new int[] { 0, 0, 0, 0 };
    protected int width = 0;
    protected int height = 0;
    protected int[] pixels = null;
    protected int fillColor = 0;
    /**
     * Same channel order as tolerance. Red, green and blue are read from the seed pixel on each
     * fill, but alpha is set only through setSeedAlpha, so it stays 0 unless that is called.
     */
    protected int[] seedColor = new int[] { 0, 0, 0, 0 };
    protected Bitmap bitmap = null;
    protected boolean[] visited;
    protected Queue<Segment> queue;

    public FloodFill(Bitmap bmp) {
        setBitmap(bmp);
    }

    public FloodFill(Bitmap bmp, int targetColor, int newColor) {
        setBitmap(bmp);
        setFillColor(newColor);
        setSeedAlpha(targetColor);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int[] getTolerance() {
        return tolerance;
    }

    public void setTolerance(int[] tolerance) {
        this.tolerance = tolerance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmapCopy(Bitmap bmp) {
        width = bmp.getWidth();
        height = bmp.getHeight();
        // Drawing into a new bitmap keeps fills off the caller's bitmap. RGB_565 stores no alpha,
        // so every pixel read back is opaque.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, 0, 0, null);
        pixels = new int[width * height];
        visited = new boolean[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void setBitmap(Bitmap bmp) {
        width = bmp.getWidth();
        height = bmp.getHeight();
        this.bitmap = bmp;
        // pixels and visited are parallel row-major arrays indexed by width * y + x, and both are
        // reallocated for each new bitmap.
        pixels = new int[width * height];
        visited = new boolean[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    protected void reset() {
        // Clears the marks left by the previous fill; without this, pixels filled last time would
        // be skipped as already visited.
        Arrays.fill(visited, false);
        queue = new LinkedList<Segment>();
    }

    public void floodFill(int x, int y) {
        reset();
        // x and y must lie inside the bitmap, or this index reads outside the array.
        int pos = width * y + x;

        seedColor[0] = (pixels[pos] >> 16) & 0xFF;
        seedColor[1] = (pixels[pos] >> 8) & 0xFF;
        seedColor[2] = pixels[pos] & 0xFF;

        // The seed pixel itself is painted without a similarity test.
        fillSpan(x, y);

        while (queue.size() > 0) {
            Segment s = queue.remove();

            // On the first or last row one of these cursors points outside the image (row 0, left
            // 5, width 100 gives aboveCursor -95). Each test below therefore checks s.row before
            // it indexes.
            int belowCursor = width * (s.row + 1) + s.left;
            int aboveCursor = width * (s.row - 1) + s.left;

            for (int lx = s.left; lx <= s.right; lx++, belowCursor++, aboveCursor++) {
                // Once fillSpan paints a run, its pixels are marked visited, so the remaining lx
                // values in that run skip it and each run is queued once.
                if (s.row > 0 && visited[aboveCursor] == false && isSimilar(aboveCursor)) {
                    fillSpan(lx, s.row - 1);
                }
                if (s.row < (height - 1) && visited[belowCursor] == false && isSimilar(belowCursor)) {
                    fillSpan(lx, s.row + 1);
                }
            }
        }

        // The array is written back once, after every queued segment has been scanned.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    protected void fillSpan(int x, int y) {
        int pos = width * y + x;
        // Walks left from x, then right, painting pixels while they are unvisited and similar; x
        // itself is painted by both loops. With x 4 and pixels 2 to 6 matching, the left loop
        // stops at 1 and the ++ restores 2, the right loop stops at 7, and the queued segment is 2
        // to 6.
        int wayPointLeft = x, wayPointRight = x;
        do {
            pixels[pos] = fillColor;
            visited[pos] = true;
            wayPointLeft--;
            pos--;
        } while (wayPointLeft >= 0 && visited[pos] == false
                && isSimilar(pos));
        wayPointLeft++;

        pos = width * y + x;

        do {
            pixels[pos] = fillColor;
            visited[pos] = true;
            wayPointRight++;
            pos++;
        } while (wayPointRight < width && visited[pos] == false
                && isSimilar(pos));

        Segment segment = new Segment(wayPointLeft, wayPointRight - 1, y);
        queue.offer(segment);
    }

    /**
     * Only the alpha channel of the given color is kept.
     */
    public void setSeedAlpha(int value) {
        seedColor[3] = Color.alpha(value);
    }

    public void setUniformTolerance(int value) {
        // A new array is built, so an array passed earlier to setTolerance is not altered.
        tolerance = new int[] { value, value, value, value };
    }

    /**
     * Red uses an unsigned shift here and a signed one in floodFill; the 0xFF mask makes both give
     * the same value.
     */
    protected boolean isSimilar(int pixel) {
        int r = (pixels[pixel] >>> 16) & 0xFF;
        int g = (pixels[pixel] >>> 8) & 0xFF;
        int b = pixels[pixel] & 0xFF;
        int a = Color.alpha(pixels[pixel]);
        if (r >= seedColor[0] - tolerance[0]
                && r <= seedColor[0] + tolerance[0]) {
            if (g >= seedColor[1] - tolerance[1]
                    && g <= seedColor[1] + tolerance[1]) {
                if (b >= seedColor[2] - tolerance[2]
                        && b <= seedColor[2] + tolerance[2]) {
                    return a >= seedColor[3] - tolerance[3]
                            && a <= seedColor[3] + tolerance[3];
                }
            }
        }
        return false;
    }

    /**
     * A painted run on one row, with left and right inclusive.
     */
    protected class Segment {
        public int left, right, row;

        public Segment(int left, int right, int row) {
            this.left = left;
            this.right = right;
            this.row = row;
        }
    }
}
