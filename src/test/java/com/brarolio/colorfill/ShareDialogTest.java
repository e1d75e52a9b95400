/*
 * Tests sharing a painting. PaintActivity's share button starts ShareDialog with
 * TemplateStorage.tempPhotoPath as its "path" extra. The first test builds a fresh ShareDialog
 * from that intent for each entry of ShareDialog.PLATFORMS and taps that entry's button. It then
 * checks the post that UMSocialService recorded, the share_ok toast and the last ZhugeSDK log
 * line. The second test shows that tapping outside the sheet posts nothing. tearDown dismisses the
 * LoadingDialog so it cannot carry over into the next test.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.data.Templates;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a painting: the colouring screen frames it and opens the share sheet, whose buttons post
 * the picture to each platform.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @After
    public void tearDown() {
        LoadingDialog.dismiss();
    }

    @Test
    public void thePaintingIsPostedToTheChosenPlatformWithTheLabelsEvent() {
        PaintActivity paint = AppTestSupport.openPaint(Templates.TEMPLATES.get("ring"));
        paint.findViewById(R.id.btn_complete).performClick();
        paint.findViewById(R.id.btn_share).performClick();
        // The test waits for the loading dialog to close, so the share intent has been started
        // before it is read.
        assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()));
        Intent share = shadowOf(paint).getNextStartedActivity();
        assertEquals(TemplateStorage.tempPhotoPath, share.getStringExtra("path"));

        // With logging on, each analytics event is written to the log under the ZhugeSDK tag,
        // where ShadowLog can read it back.
        ZhugeSDK.getInstance().setLogEnabled(true);
        // Sent posts are counted from their size before the loop, so posts made earlier do not
        // matter. After iteration i there must be sent + i + 1 posts.
        int sent = UMSocialService.getSentPosts().size();
        for (int i = 0; i < ShareDialog.PLATFORMS.length; i++) {
            // Each tap finishes the sheet, so a new one is built from the same intent for every
            // platform.
            ShareDialog sheet = Robolectric.buildActivity(ShareDialog.class, share).setup().get();
            // The buttons sit four to a row: indices 0–3 are in panel_share_1 and later ones in
            // panel_share_2 at i % 4. For example, i = 5 is child 1 of the second row.
            ViewGroup row = (ViewGroup) sheet.findViewById(i < 4 ? R.id.panel_share_1 : R.id.panel_share_2);
            row.getChildAt(i % 4).performClick();
            assertTrue(sheet.isFinishing());
            // Idling the main looper runs the posting and toast work queued by the tap before they
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();

            List<SocializeEntity> posts = UMSocialService.getSentPosts();
            assertEquals(sent + i + 1, posts.size());
            SocializeEntity post = posts.get(posts.size() - 1);
            SHARE_MEDIA platform = ShareDialog.PLATFORMS[i];
            assertEquals(platform, post.platform);
            assertEquals(TemplateStorage.tempPhotoPath, post.media.getImagePath());
            assertEquals(sheet.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());
            // The newest ZhugeSDK log line must be a share event naming the template label "ring"
            // and the channel that ShareDialog.channelName gives for this platform. The line
            // itself is the failure message.
            String event = ShadowLog.getLogsForTag("ZhugeSDK").get(ShadowLog.getLogsForTag("ZhugeSDK").size() - 1).msg;
            assertTrue(event, event.startsWith("event share ") && event.contains("template=ring")
                    && event.contains("share_channel=" + ShareDialog.channelName(platform)));
        }
    }

    @Test
    public void tappingOutsideTheSheetClosesItWithoutPosting() {
        // The intent is built by hand with path and label extras, so no colouring screen is
        // needed.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareDialog.class)
                .putExtra("path", TemplateStorage.tempPhotoPath).putExtra("label", "ring");
        ShareDialog sheet = Robolectric.buildActivity(ShareDialog.class, share).setup().get();
        int sent = UMSocialService.getSentPosts().size();

        sheet.findViewById(R.id.outside).performClick();
        // The looper is idled before the checks, so any post queued by the tap would already be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isFinishing());
        assertEquals(sent, UMSocialService.getSentPosts().size());
    }
}
