/*
 * Holds the asset file names for each shell layer and draws the text label, white centered text
 * over a semi-transparent black pill placed where a matrix maps the origin. Both paints are static
 * and reused, and the font size is derived from the background width.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 文字图层的绘制，也属于UI设计类
 *
 */
public class TextRenderer {
    public final static String backgroundFile = "background.png";

    public final static String alphaFile = "alpha_cover.png";

    public final static String widgetFile = "widget_cover.png";

    public final static String whiteFile = "white_cover.png";

    public final static String warnFile = "warn_cover.png";


    /**
     * Font size is the background width divided by this: 1000 pixels give 40.
     */
    private static final int fontSizeDivisor = 25;

    private static Paint textPaint;

    private static Paint strokePaint;

    public static void drawLabel(Canvas c, Matrix matrix, String label, int fontSize) {
        Paint paint = getTextPaint(fontSize);
        Point p = mapOrigin(matrix);
        Rect rect = getTextRect(matrix, fontSize, label);
        // Half the pill height is the end-cap radius; a 55-pixel-tall box gives 27 after integer
        // division.
        float val = rect.height() / 2;
        RectF arcRect1 = new RectF(rect.right - val, rect.top, rect.right + val, rect.bottom);
        Paint stroke = getStrokePaint();
        // With the paint's default fill style each 180-degree arc fills a half disc: from 270
        // round through 0 to 90 is the right cap, from 90 through 180 the left.
        c.drawArc(arcRect1, 270, 180, false, stroke);
        RectF arcRect2 = new RectF(rect.left - val, rect.top, rect.left + val, rect.bottom);
        c.drawArc(arcRect2, 90, 180, false, stroke);
        c.drawRect(rect, stroke);
        // The mapped origin is the text baseline, centered horizontally by the paint's alignment.
        c.drawText(label, p.x, p.y, paint);

    }

    private static Paint getStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setFilterBitmap(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setAlpha(127);
            strokePaint.setStrokeWidth(1);
        }
        return strokePaint;
    }

    private static Paint getTextPaint(int fontSize) {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setStrokeWidth(1);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(fontSize);
        }
        // Size is set on each call since one shared paint serves every font size.
        textPaint.setTextSize(fontSize);
        return textPaint;
    }

    private static Point mapOrigin(Matrix matrix) {
        float[] pts = new float[]{0, 0};
        float[] dstPts = new float[2];
        matrix.mapPoints(dstPts, 0, pts, 0, 1);
        return new Point((int) dstPts[0], (int) dstPts[1]);
    }

    public static Rect getTextRect(Matrix matrix, int fontSize, String label) {
        Rect boundsOfText = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.getTextBounds(label, 0, label.length(), boundsOfText);
        int width = boundsOfText.width();
        int height = boundsOfText.height();
        // A third of the text height pads the sides and top, and half the height extends below the
        // baseline: width 120, height 30 at origin (200, 100) give left 130, top 60, right 270,
        // bottom 115.
        int delta = height / 3;
        int above = height / 2;
        Rect rect = new Rect();
        Point p = mapOrigin(matrix);
        rect.left = p.x - width / 2 - delta;
        rect.top = p.y - height - delta;
        rect.right = p.x + width / 2 + delta;
        rect.bottom = p.y + above;
        return rect;
    }

    public static int getFontSize(Bitmap bitmap) {
        return bitmap.getWidth() / fontSizeDivisor;
    }

}
