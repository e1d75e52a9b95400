/*
 * Robolectric tests with native graphics drive PaintActivity through three flows: opening the
 * first outline from MainActivity's art tab, filling and undoing a region and leaving with back;
 * saving to the gallery twice; and clearing then deleting an old numbered copy file. Each check
 * reads real pixels from paintBitmap or from the decoded files. The pixels, decode and similar
 * helpers turn bitmaps into arrays and compare colours loosely where a lossy format is involved. A
 * fresh server rule wraps every test.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ProgressBarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Colouring a picture: the art tab opens an outline, a tap fills one region, undo, and the
 * painting is saved when the screen is left (the art tab then shows it) or saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest {
    /**
     * JUnit applies this rule around every test; no test in this class calls it directly.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** The tutorial outline is a circle split by a line at y = 240 (480 x 480 px). */
    @Test
    public void anOutlineFromTheArtTabIsFilledRegionByRegionUndoneAndSavedOnLeaving() throws IOException {
        MainActivity main = AppTestSupport.launchMain();
        ListView list = (ListView) AppTestSupport.showTab(main, 2).getView().findViewById(R.id.list);
        // Adapter positions count header rows first, so position getHeaderViewsCount() is the
        // first data row, and its first child is the clicked cell.
        ViewGroup firstRow = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        firstRow.getChildAt(0).performClick();

        // The click only records a started-for-result intent; replaying that intent builds the
        // PaintActivity under test, and the same intent later routes the result back to main.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, opened.intent).setup().get();
        assertEquals("tutorial", paint.templateInfo.label);
        // The clean snapshot must wait until the bitmap is loaded and the progress bar is gone, or
        // later comparisons would race the load.
        assertTrue(AppTestSupport.waitFor(() -> paint.paintBitmap != null && !ProgressBarUtils.isShowing()));
        int[] clean = pixels(paint.paintBitmap);
        int color = paint.palette.getCurrentColor();

        // (240, 150) lies above the dividing line at y = 240, inside the circle, so only the top
        // half should change.
        AppTestSupport.tap(paint, 240, 150);
        int[] filled = pixels(paint.paintBitmap);
        int changed = 0;
        // Pixels are row-major with width 480, so index i is x = i % 480, y = i / 480; for example
        // i = 72240 gives (240, 150).
        for (int i = 0; i < filled.length; i++) {
            if (filled[i] != clean[i]) {
                changed++;
                int x = i % 480;
                int y = i / 480;
                assertEquals(color, filled[i]);
                assertTrue("outside the top half: " + x + "," + y,
                        y < 240 && Math.hypot(x - 240, y - 240) < 170);
            }
        }
        // More than 10000 changed pixels shows a region was filled rather than a few pixels, and
        // the unchanged pixel at (240, 330) shows the fill stopped at the line.
        assertTrue(changed > 10000);
        assertEquals(clean[330 * 480 + 240], filled[330 * 480 + 240]);

        paint.findViewById(R.id.btn_undo).performClick();
        AppTestSupport.waitFor(() -> !ProgressBarUtils.isShowing());
        // Undo must restore every pixel exactly, not just the tapped point.
        assertArrayEquals(clean, pixels(paint.paintBitmap));

        // The lower half is filled and then back is pressed, so the file at templateInfo.path
        // should hold only this fill; the earlier top fill was undone.
        AppTestSupport.tap(paint, 240, 330);
        paint.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppTestSupport.waitFor(paint::isFinishing));
        Bitmap saved = decode(paint.templateInfo.path);
        assertEquals(color, saved.getPixel(240, 330));
        assertEquals(clean[150 * 480 + 240], saved.getPixel(240, 150));

        // back on the art tab, the first thumbnail shows the painting
        shadowOf(main).receiveResult(opened.intent, shadowOf(paint).getResultCode(), shadowOf(paint).getResultIntent());
        // The thumbnail appears only after the result is handled, so the check polls; (240, 330)
        // scales to (width / 2, height * 330 / 480) in the thumbnail, and similar tolerates its
        // lossy colours.
        assertTrue(AppTestSupport.waitFor(() -> {
            ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount());
            ImageView image = row == null ? null : (ImageView) row.getChildAt(0).findViewById(R.id.image);
            if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap thumb = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return similar(color, thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() * 330 / 480));
        }));
    }

    @Test
    public void savingToTheGalleryWritesTheFramedPaintingUnderTheNextFreeName() throws IOException {
        // The ring file does not exist before openPaint, so the assertion below shows that opening
        // creates it.
        TemplateInfo ring = Templates.TEMPLATES.get("ring");
        PaintActivity paint = AppTestSupport.openPaint(ring);
        // the painting file did not exist: it is made from the bundled outline
        assertTrue(new File(ring.path).exists());
        AppTestSupport.tap(paint, 240, 240);
        // The expected colour is read back from the bitmap after the tap instead of from the
        // palette.
        int color = paint.paintBitmap.getPixel(240, 240);

        // Saving the same painting twice must write ring_1.png and then ring_2.png, since the
        // first name is taken by then.
        for (int n = 1; n <= 2; n++) {
            paint.findViewById(R.id.btn_complete).performClick();
            paint.findViewById(R.id.btn_save).performClick();
            assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()));
            Bitmap framed = decode(TemplateStorage.galleryDir + "/ring_" + n + ".png");
            assertEquals(1024, framed.getWidth());
            assertEquals(986, framed.getHeight());
            // bitmap point (240, 240) lies at (123 + 240 * 778 / 480, 104 + 240 * 778 / 480)
            assertSimilar(color, framed.getPixel(512, 493));
            // (140, 120) maps back to about bitmap point (10, 10), near the outline's top-left
            // corner, where the picture should stay white.
            assertSimilar(Color.WHITE, framed.getPixel(140, 120));
        }
    }

    /** An old numbered copy ("ring_2") shares the label and tid of the built-in "ring". */
    @Test
    public void anOldNumberedCopyIsClearedFromItsOutlineAndDeletedWithoutTheBuiltInTemplate() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new TemplateDbHelper(app).getWritableDatabase();
        // a copy painted red inside the ring's inner circle
        Bitmap painted;
        try (InputStream in = app.getAssets().open("templates/ring.tl")) {
            // The decoded asset bitmap is not mutable, so it is copied as mutable ARGB_8888 before
            // the Canvas draws on it.
            painted = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        }
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(painted).drawCircle(240, 240, 50, red);
        // The name ring_2.tl gives the copy the same label as the built-in ring, with a number
        // suffix.
        File copy = new File(TemplateStorage.templatesDir, "ring_2.tl");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            painted.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The copy is expected first in the listing and marked SOURCE_OLD.
        TemplateInfo old = TemplateStorage.listTemplates().get(0);
        assertEquals(TemplateInfo.SOURCE_OLD, old.source);
        PaintActivity paint = AppTestSupport.openPaint(old);
        // Red at the centre proves the copy was opened and not the built-in outline.
        assertEquals(Color.RED, paint.paintBitmap.getPixel(240, 240));

        paint.findViewById(R.id.btn_clear).performClick();
        AppTestSupport.clickInDialog(paint, "clear", R.id.iv_ok);
        assertTrue(AppTestSupport.waitFor(() -> !ProgressBarUtils.isShowing()));
        // After confirming the "clear" dialog, the centre is white again, so clearing restores the
        // outline rather than keeping the copy's paint.
        assertEquals(Color.WHITE, paint.paintBitmap.getPixel(240, 240));

        paint.findViewById(R.id.btn_complete).performClick();
        paint.findViewById(R.id.btn_delete).performClick();
        AppTestSupport.clickInDialog(paint, "delete", R.id.iv_ok);
        assertTrue(paint.isFinishing());
        // Deletion removes the copy's file, yet the template row for the shared tid must remain
        // for the built-in ring.
        assertFalse(copy.exists());
        Cursor rows = db.query("template", null, "tid=?", new String[] { old.tid }, null, null, null);
        assertEquals("the built-in ring stays listed", 1, rows.getCount());
        rows.close();
        db.close();
    }

    /**
     * BitmapFactory.decodeStream returns null for undecodable data, so a missing image file throws
     * while a corrupt one gives null.
     */
    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows are packed without gaps, which the index arithmetic
        // in the first test relies on.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** JPEG files and RGB_565 thumbnails keep colours only approximately. */
    private static boolean similar(int expected, int actual) {
        // The sum of per-channel differences must stay under 40, and alpha is ignored; for example
        // (200, 100, 50) against (210, 95, 60) sums to 25 and passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static void assertSimilar(int expected, int actual) {
        // On failure, the message shows both colours as 8-digit hex ARGB.
        assertTrue(String.format("%08x vs %08x", expected, actual), similar(expected, actual));
    }
}
