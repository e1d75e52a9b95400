package com.brarolio.colorfill.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.brarolio.colorfill.PaintAction;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Fill engine of the painting screen. The regions come from the clean outline, not from the
 * painting: a region is the closed area of non-line outline pixels around the tapped point, so a
 * coloured region can be filled again and the lines are never painted. Each fill is recorded, and
 * undo() restores the pixels of the last one. The engine works on its own pixel copy; refresh()
 * writes it into a bitmap.
 */
public class MomiFloodFill {
    /** Outline pixels darker than this (and mostly opaque) are line pixels. */
    private static final int LINE_LEVEL = 128;

    /**
     * Mask states: FREE pixels can join a region, LINE pixels never do, and MARKED pixels are
     * already queued in the current walk.
     */
    private static final byte FREE = 0;
    private static final byte LINE = 1;
    private static final byte MARKED = 2;

    private int width;
    private int height;
    private int[] pixels;
    private byte[] mask;
    private int[] queue;
    private final Deque<FillStep> history = new ArrayDeque<FillStep>();

    /**
     * One fill: the action (seed, colour before at the seed, colour after) and the region pixels
     * whose colour before differed from the seed's.
     */
    private static class FillStep {
        final PaintAction action;
        final int[] otherIndexes;
        final int[] otherColors;

        FillStep(PaintAction action, int[] otherIndexes, int[] otherColors) {
            this.action = action;
            this.otherIndexes = otherIndexes;
            this.otherColors = otherColors;
        }
    }

    public MomiFloodFill() {
    }

    /**
     * Hidden values of the native library the app shipped with; none here.
     */
    public static String getSecret() {
        return null;
    }

    public static String getSaltSecret() {
        return null;
    }

    /**
     * @param paint   the painting, whose pixels are the start state
     * @param outline the clean line art; scaled to the painting's size when it differs
     */
    public synchronized void init(Context context, Bitmap paint, Bitmap outline) {
        width = paint.getWidth();
        height = paint.getHeight();
        pixels = new int[width * height];
        paint.getPixels(pixels, 0, width, 0, 0, width, height);
        if (outline.getWidth() != width || outline.getHeight() != height) {
            // Filtering is off, so line pixels are not blended into grey mid-tones at the new
            // size.
            outline = Bitmap.createScaledBitmap(outline, width, height, false);
        }
        int[] lines = new int[width * height];
        outline.getPixels(lines, 0, width, 0, 0, width, height);
        mask = new byte[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int c = lines[i];
            int level = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
            // A pixel is a line only when it is both opaque enough and dark. For example, alpha
            // 255 with a grey level of 100 is LINE, while a fully transparent black pixel is FREE.
            mask[i] = Color.alpha(c) >= LINE_LEVEL && level < LINE_LEVEL ? LINE : FREE;
        }
        // The queue holds one entry per pixel, so collectRegion cannot overflow it even when the
        // whole picture is one region.
        queue = new int[lines.length];
        history.clear();
    }

    /**
     * Paints the region around (x, y) with the colour. A point outside the picture or on a line
     * changes nothing.
     */
    public synchronized void fill(int x, int y, int color) {
        // A call before init, or on a line pixel, returns before collectRegion, which needs a FREE
        // or MARKED-able seed.
        if (pixels == null || x < 0 || y < 0 || x >= width || y >= height || mask[y * width + x] == LINE) {
            return;
        }
        int seed = y * width + x;
        int count = collectRegion(seed);
        int sourceColor = pixels[seed];
        // Only pixels whose colour differs from the seed's are stored, so undoing a fill of a
        // uniformly coloured region keeps two empty arrays.
        int others = 0;
        for (int i = 0; i < count; i++) {
            if (pixels[queue[i]] != sourceColor) {
                others++;
            }
        }
        // Filling a uniform region with its own colour records no step, so undo never spends a
        // step on it.
        if (others == 0 && sourceColor == color) {
            return;
        }
        int[] otherIndexes = new int[others];
        int[] otherColors = new int[others];
        others = 0;
        for (int i = 0; i < count; i++) {
            int index = queue[i];
            if (pixels[index] != sourceColor) {
                otherIndexes[others] = index;
                otherColors[others++] = pixels[index];
            }
            pixels[index] = color;
        }
        // History grows by one step per change and is cleared only by init and release.
        history.push(new FillStep(new PaintAction(new Point(x, y), sourceColor, color), otherIndexes, otherColors));
    }

    /**
     * Restores the pixels of the last fill; without one it does nothing.
     */
    public synchronized void undo() {
        if (pixels == null || history.isEmpty()) {
            return;
        }
        FillStep step = history.pop();
        Point p = step.action.point;
        // The mask never changes after init, so walking again from the saved seed yields the same
        // pixels the fill painted. Each of them gets the seed's old colour first.
        int count = collectRegion(p.y * width + p.x);
        for (int i = 0; i < count; i++) {
            pixels[queue[i]] = step.action.sourceColor;
        }
        // This must follow the loop above, or the stored colours would be overwritten with the
        // seed's colour.
        for (int i = 0; i < step.otherIndexes.length; i++) {
            pixels[step.otherIndexes[i]] = step.otherColors[i];
        }
    }

    /**
     * Writes the engine's pixels into the bitmap, which must be mutable and of the painting's size.
     */
    public synchronized void refresh(Bitmap target) {
        if (pixels != null) {
            target.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    public synchronized void release() {
        pixels = null;
        mask = null;
        queue = null;
        history.clear();
    }

    /**
     * Puts the indexes of the 4-connected non-line pixels around the seed into queue[0..count)
     * and returns count.
     */
    private int collectRegion(int seed) {
        int count = 0;
        queue[count++] = seed;
        // Marking at enqueue time keeps every pixel in the queue at most once.
        mask[seed] = MARKED;
        for (int head = 0; head < count; head++) {
            int index = queue[head];
            // This is the column. The x > 0 and x < width - 1 checks keep a step from wrapping to
            // the end of the neighbouring row.
            int x = index % width;
            if (x > 0 && mask[index - 1] == FREE) {
                mask[index - 1] = MARKED;
                queue[count++] = index - 1;
            }
            if (x < width - 1 && mask[index + 1] == FREE) {
                mask[index + 1] = MARKED;
                queue[count++] = index + 1;
            }
            if (index >= width && mask[index - width] == FREE) {
                mask[index - width] = MARKED;
                queue[count++] = index - width;
            }
            if (index + width < mask.length && mask[index + width] == FREE) {
                mask[index + width] = MARKED;
                queue[count++] = index + width;
            }
        }
        // MARKED is reset to FREE so the next walk starts from a clean mask. LINE pixels are never
        // queued, so they stay LINE.
        for (int i = 0; i < count; i++) {
            mask[queue[i]] = FREE;
        }
        return count;
    }
}
