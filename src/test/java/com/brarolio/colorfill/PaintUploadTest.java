/*
 * Exercises uploading a painting from PaintActivity against the server that
 * AppTestSupport.ServerRule runs. upload() presses complete and then upload, waits for the
 * "name_edit" dialog, enters a name and confirms. The tests judge the outcome from toasts, tagged
 * fragments and the activity result, and by querying the server again with WorksListRequest and
 * UserWorksRequest. The first test also downloads the stored work over HTTP and compares its bytes
 * with the template's file on disk.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UserWorksRequest;
import com.brarolio.colorfill.request.UserWorksResponse;
import com.brarolio.colorfill.request.WorksListRequest;
import com.brarolio.colorfill.request.WorksListResponse;
import com.brarolio.colorfill.utils.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Uploading a painting from the colouring screen: it is saved, named, sent through the Qiniu
 * upload and uploadWorks.action, and then shows on explore and in the user's works.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintUploadTest {
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    @Test
    public void anUploadedPaintingIsANewWorkOfItsAuthorServedBack() throws IOException {
        String ann = rule.addUser("Ann");
        TemplateInfo ring = Templates.TEMPLATES.get("ring");
        PaintActivity paint = AppTestSupport.openPaint(ring);

        // a user the server does not know: the server's refusal is shown and the screen stays usable
        AppInfo.setUserId("404");
        // With the unknown id "404", the server refuses the upload. The refusal text and its code
        // 2 must reach a toast, and no "congratulation" dialog may appear, so the same screen can
        // retry.
        upload(paint);
        // The test waits for the loading dialog to close so the toast it reads is the one for this
        // response, not an older one.
        assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()));
        assertEquals("Please sign in first code:2", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(paint, "congratulation"));

        AppInfo.setUserId(ann);
        // This second upload runs on the same activity after the refused one, which shows that the
        // refusal left the screen usable.
        upload(paint);
        assertTrue(AppTestSupport.waitFor(() -> dialog(paint, "congratulation") != null));
        assertEquals(Activity.RESULT_OK, shadowOf(paint).getResultCode());
        // The result intent carries refreshMine set to true; the default of false makes a missing
        // extra fail the assertion.
        assertTrue(shadowOf(paint).getResultIntent().getBooleanExtra("refreshMine", false));

        // The NEW list comes straight from the server, and its first entry must be the work just
        // uploaded.
        WorksListResponse newest = AppTestSupport.call(new WorksListRequest(WorksListRequest.WorksType.NEW));
        Template work = newest.getWorks().get(0);
        assertEquals(ann, work.title);
        assertEquals(ring.tid, work.author);
        UserWorksResponse mine = AppTestSupport.call(new UserWorksRequest(ann));
        // Ann was freshly added by the rule, so her works must hold exactly this one entry, with
        // the same id as the newest work.
        assertEquals(1, mine.works.size());
        assertEquals(work.id, mine.works.get(0).id);
        // The bytes served at the work's URL must equal the ring template file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(ring.path)), fetch(work.url));
    }

    @Test
    public void uploadingWhileSignedOutOpensSignIn() {
        PaintActivity paint = AppTestSupport.openPaint(Templates.TEMPLATES.get("ring"));

        paint.findViewById(R.id.btn_complete).performClick();
        paint.findViewById(R.id.btn_upload).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()));
        // Signed out, the upload button starts SigninActivity directly, and the assertion that
        // follows shows that no name dialog was opened.
        Intent next = shadowOf(paint).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        assertNull(dialog(paint, "name_edit"));
    }

    private static void upload(PaintActivity paint) {
        paint.findViewById(R.id.btn_complete).performClick();
        paint.findViewById(R.id.btn_upload).performClick();
        assertTrue(AppTestSupport.waitFor(() -> dialog(paint, "name_edit") != null));
        Fragment name = dialog(paint, "name_edit");
        ((EditText) name.getView().findViewById(R.id.content)).setText("My ring");
        name.getView().findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Returns null when no fragment has the tag, which the tests use both for polling and for
     * asserting absence.
     */
    private static Fragment dialog(PaintActivity paint, String tag) {
        return paint.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Reads the whole response body into memory. Try-with-resources closes the stream even if
     * reading throws, and InputStream.transferTo needs Java 9 or later.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
