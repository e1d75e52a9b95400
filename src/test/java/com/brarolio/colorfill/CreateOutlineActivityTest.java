/*
 * Drives outline creation end to end under Robolectric with native graphics. The art tab (index 2)
 * of MainActivity starts CreateOutlineActivity for a result. pick chooses a material and waits
 * until the composed outline shows a dark pixel where that material draws. name opens the
 * "name_edit" dialog and confirms a name. The first test then hands the result back to
 * MainActivity, opens the new template in PaintActivity, compares it byte for byte with the
 * server's copy and flood-fills it. The other two tests cover the quit confirmation and the
 * sign-in redirect.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.TlDetailRequest;
import com.brarolio.colorfill.request.TlDetailResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ProgressBarUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating an outline: from the art tab's title button the user puts a flower on a background,
 * names the outline, and it is uploaded (uploadTl.action), kept on the art tab and coloured there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateOutlineActivityTest {
    /**
     * JUnit applies this rule around each test; addUser registers a user on its server and returns
     * the id that AppInfo.setUserId later takes.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** round.png is a circle line around the middle; star.png, in the middle half, a star line. */
    @Test
    public void anOutlineMadeFromMaterialsIsUploadedAndColouredFromTheArtTab() throws Exception {
        // The returned id is kept so the second naming attempt can sign in as a user the server
        // knows.
        String ann = rule.addUser("Ann");
        MainActivity main = AppTestSupport.launchMain();
        Fragment art = AppTestSupport.showTab(main, 2);
        art.getView().findViewById(R.id.title_btn_right).performClick();
        // The same IntentForResult is passed to receiveResult further down, so MainActivity gets
        // the result under the request it made.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Built from the started intent, so CreateOutlineActivity sees whatever extras
        // MainActivity put on it.
        CreateOutlineActivity create = Robolectric.buildActivity(CreateOutlineActivity.class, opened.intent).setup().get();

        // Each point is one that only the chosen material draws: (240, 28) near the top of the
        // ring, and (300, 208) on the star's line. pick waits until that point turns dark.
        pick(create, R.id.radio_background, "outline/background/round.png", 240, 28);
        pick(create, R.id.radio_outline_flower, "outline/flower/star.png", 300, 208);

        // a user the server does not know: its refusal is shown and nothing is kept
        AppInfo.setUserId("404");
        name(create, "My star");
        // The upload answers asynchronously, so the toast is read only after the loading dialog
        // has closed; "code:2" is the server's refusal code as the app shows it.
        assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()));
        assertEquals("Please sign in first code:2", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open with its materials, so the same screen can be
        // named again.
        assertFalse(create.isFinishing());

        // Same screen and materials as before; only the signed-in user changes, so the upload is
        // now accepted.
        AppInfo.setUserId(ann);
        name(create, "My star");
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        ListView list = (ListView) art.getView().findViewById(R.id.list);
        ListAdapter before = list.getAdapter();
        // Robolectric does not route results between activities by itself, so the creator's code
        // and intent are delivered to MainActivity by hand. The adapter check shows the art tab
        // rebuilt its list.
        shadowOf(main).receiveResult(opened.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertNotSame(before, list.getAdapter());
        // Skipping the header count gives the first data row; with a null convertView the adapter
        // builds a fresh row, whose first cell is expected to be the new outline.
        ViewGroup firstRow = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        firstRow.getChildAt(0).performClick();
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Read straight from the activity's field; the name must be the one confirmed in the
        // dialog.
        TemplateInfo created = paint.templateInfo;
        assertEquals("My star", created.name);

        // the server holds the very outline, as a template of its own
        TlDetailResponse detail = AppTestSupport.call(new TlDetailRequest(created.tid));
        // The template fetched by tid must carry the same label, which ties the server copy to the
        // local file.
        assertEquals(created.label, detail.template.label);
        try (InputStream in = new URL(detail.template.largeUrl).openStream()) {
            // The server's large image must match, byte for byte, the local empty-template file
            // stored under that label.
            assertArrayEquals(Files.readAllBytes(Paths.get(TemplateStorage.emptyTemplatePath(created.label))), in.readAllBytes());
        }

        // colouring the star's inside leaves the ring around it and the corners white
        assertTrue(AppTestSupport.waitFor(() -> paint.paintBitmap != null && !ProgressBarUtils.isShowing()));
        // Taken before the tap, so the fill can be checked against the palette's current colour.
        int color = paint.palette.getCurrentColor();
        // (240, 240) is the centre, inside the star. Pixels (240, 240) and (240, 260) must take
        // the colour. (240, 80), between the star and the ring, and the corner (5, 5) outside the
        // ring must stay white, showing the fill stopped at the star's line.
        AppTestSupport.tap(paint, 240, 240);
        assertEquals(color, paint.paintBitmap.getPixel(240, 240));
        assertEquals(color, paint.paintBitmap.getPixel(240, 260));
        assertEquals(Color.WHITE, paint.paintBitmap.getPixel(240, 80));
        assertEquals(Color.WHITE, paint.paintBitmap.getPixel(5, 5));
    }

    /**
     * Both ways out, the back key and btn_back, raise the same "quit" dialog, which must be
     * answered first.
     */
    @Test
    public void leavingBeforeSavingAsksFirst() {
        CreateOutlineActivity create = Robolectric.buildActivity(CreateOutlineActivity.class).setup().get();
        // Any chosen material makes unsaved work; (140, 240) is the point at which pick waits for
        // this material's line.
        pick(create, R.id.radio_outline_birds, "outline/birds/body.png", 140, 240);

        create.onBackPressed();
        // Cancelling the dialog must leave the screen open.
        AppTestSupport.clickInDialog(create, "quit", R.id.iv_cancel);
        assertFalse(create.isFinishing());

        create.findViewById(R.id.btn_back).performClick();
        // Confirming finishes the screen with RESULT_CANCELED, so the caller receives no new
        // outline.
        AppTestSupport.clickInDialog(create, "quit", R.id.iv_ok);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(create).getResultCode());
    }

    /**
     * No user id is set here, so saving must redirect to sign-in instead of asking for a name.
     */
    @Test
    public void aSignedOutUserIsSentToSignInBeforeNaming() {
        CreateOutlineActivity create = Robolectric.buildActivity(CreateOutlineActivity.class).setup().get();
        pick(create, R.id.radio_background, "outline/background/frame.png", 24, 240);

        // The main looper is idled so the toast and the started activity are posted before they
        // are checked.
        create.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.need_signin), ShadowToast.getTextOfLatestToast());
        assertEquals(SigninActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // No "name_edit" dialog may be added while signed out.
        assertNull(create.getSupportFragmentManager().findFragmentByTag("name_edit"));
    }

    /** Chooses the material on its tab and waits until the outline shows a line at (x, y). */
    private static void pick(CreateOutlineActivity create, int tab, String material, int x, int y) {
        // Clicking the tab's radio button switches the grid to that tab's materials.
        create.findViewById(tab).performClick();
        GridView grid = (GridView) create.findViewById(R.id.gridview_outline);
        int position = 0;
        // The search has no bound, so the material path must be in the tab's grid.
        while (!material.equals(grid.getAdapter().getItem(position))) {
            position++;
        }
        // A null view is enough for performItemClick; the position doubles as the id.
        grid.performItemClick(null, position, position);
        // The outline is re-rendered on each poll; a red channel under 128 counts as the
        // material's line having appeared at (x, y).
        assertTrue(AppTestSupport.waitFor(() -> Color.red(create.outlineView.createOutline().getPixel(x, y)) < 128));
    }

    private static void name(CreateOutlineActivity create, String name) {
        create.findViewById(R.id.btn_right).performClick();
        // Idling commits the dialog fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = create.getSupportFragmentManager().findFragmentByTag("name_edit");
        ((EditText) dialog.getView().findViewById(R.id.content)).setText(name);
        // Confirming starts the upload under whatever user id is current at that moment.
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }
}
