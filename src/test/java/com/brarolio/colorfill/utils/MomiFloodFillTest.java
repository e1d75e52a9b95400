/*
 * Tests the flood-fill engine on a 20 by 10 outline with one black vertical line, which leaves two
 * closed regions, columns 0 to 9 and columns 11 to 19. The engine gets the canvas (paint) and the
 * outline in init(), and each fill() or undo() is followed by refresh(paint) before any pixel is
 * read. A fill covers the whole closed region around the tapped point, including pixels that
 * already had another colour, and never touches line pixels. Undo steps back one fill at a time,
 * restores each pixel's previous colour, and does nothing once the history is empty.
 */
package com.brarolio.colorfill.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fill rules: the outline's closed areas are the regions, lines are never painted, a region
 * can be painted again, and undo goes back one fill at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class MomiFloodFillTest {
    private static final int W = 20;
    private static final int H = 10;

    private Bitmap outline;
    private Bitmap paint;
    private MomiFloodFill engine;

    /** White with a black vertical line at x = 10: a left and a right region. */
    @Before
    public void setUp() {
        outline = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        outline.eraseColor(Color.WHITE);
        for (int y = 0; y < H; y++) {
            outline.setPixel(10, y, Color.BLACK);
        }
        // The canvas starts as a mutable copy of the outline, so it already shows the line and can
        // be written to.
        paint = outline.copy(Bitmap.Config.ARGB_8888, true);
        engine = new MomiFloodFill();
        engine.init(RuntimeEnvironment.getApplication(), paint, outline);
    }

    /**
     * Reads the canvas row by row with a stride of W, for whole-image comparisons.
     */
    private int[] pixels() {
        int[] pixels = new int[W * H];
        paint.getPixels(pixels, 0, W, 0, 0, W, H);
        return pixels;
    }

    @Test
    public void fillsTheClosedRegionAroundThePointAndNoLinePixels() {
        engine.fill(3, 4, Color.RED);
        // The canvas is read only after refresh(paint), so every fill or undo in these tests is
        // followed by one.
        engine.refresh(paint);

        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // For example, (3,4) is left of the line, so all of columns 0 to 9 turn red,
                // column 10 stays black and columns 11 to 19 stay white.
                int expected = x < 10 ? Color.RED : x == 10 ? Color.BLACK : Color.WHITE;
                assertEquals("pixel " + x + "," + y, expected, paint.getPixel(x, y));
            }
        }

        int[] before = pixels();
        // (10,4) lies on the black line.
        engine.fill(10, 4, Color.BLUE);
        engine.refresh(paint);
        assertArrayEquals("a tap on a line fills nothing", before, pixels());
    }

    @Test
    public void aFilledRegionCanBeFilledAgainAndUndoGoesBackOneFillAtATime() {
        int[] clean = pixels();
        engine.fill(3, 4, Color.RED);
        engine.refresh(paint);
        int[] red = pixels();
        // (5,1) is in the region already painted red; the whole region turns blue and the right
        // side stays white.
        engine.fill(5, 1, Color.BLUE);
        engine.refresh(paint);
        for (int y = 0; y < H; y++) {
            assertEquals(Color.BLUE, paint.getPixel(0, y));
            assertEquals(Color.BLUE, paint.getPixel(9, y));
            assertEquals(Color.WHITE, paint.getPixel(11, y));
        }

        // The first undo takes the canvas back to red and the second back to the unpainted start.
        engine.undo();
        engine.refresh(paint);
        assertArrayEquals(red, pixels());
        engine.undo();
        engine.refresh(paint);
        assertArrayEquals(clean, pixels());

        engine.undo();
        engine.refresh(paint);
        assertArrayEquals("undo without a fill left changes nothing", clean, pixels());
    }

    @Test
    public void undoRestoresRegionPixelsThatHadOtherColours() {
        // a saved painting whose left region is not one colour
        paint.setPixel(2, 2, Color.GREEN);
        paint.setPixel(9, 9, Color.GRAY);
        // init() is called again so that the engine starts from the canvas as it is now, odd
        // pixels included.
        engine.init(RuntimeEnvironment.getApplication(), paint, outline);
        int[] before = pixels();

        // (0,0) is in the left region; the fill also covers (2,2) and (9,9), so the region comes
        // from the outline and not from the canvas colours.
        engine.fill(0, 0, Color.RED);
        engine.refresh(paint);
        assertEquals(Color.RED, paint.getPixel(2, 2));
        assertEquals(Color.RED, paint.getPixel(9, 9));

        engine.undo();
        engine.refresh(paint);
        // Both odd pixels come back, so undo has to restore each pixel's own earlier colour.
        assertArrayEquals(before, pixels());
    }
}
