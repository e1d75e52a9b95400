/*
 * Drives the colouring tutorial from start to finish under Robolectric. Each test starts at
 * GuideBeginActivity, whose start button leads to MainActivity. It then builds PaintGuideActivity
 * from the intent that MainActivity started and clicks through the guide's tagged dialogs.
 * AppTestSupport.ServerRule wraps every test, and setUp deletes the tutorial template file before
 * each one. The guide's bitmap, its dialogs and the main screen's showcase all appear
 * asynchronously, so every check polls through AppTestSupport.waitFor before it reads anything.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.brarolio.colorfill.data.TemplateStorage;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The tutorial: from the guide's start screen through the guided painting back to the main
 * screen's showcase.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintGuideActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    @Before
    public void setUp() {
        // Removing the file means no earlier test's tutorial template is on disk when the guide
        // begins; delete simply returns false if the file is absent.
        new File(TemplateStorage.templateFilePath("tutorial")).delete();
    }

    @Test
    public void finishedTutorialReturnsOkAndMainShowsShowcase() {
        MainActivity main = startMainFromGuide();
        // The guide is built from the very intent MainActivity started, so the same intent can
        // later carry the guide's result back to MainActivity.
        Intent guideIntent = AppTestSupport.started(main, PaintGuideActivity.class);
        PaintGuideActivity guide = Robolectric.buildActivity(PaintGuideActivity.class, guideIntent).setup().get();
        // paintBitmap is filled in later than setup, so the test waits for it before reading the
        // first tip, which must be the step 1 title and content joined by a newline.
        assertTrue(AppTestSupport.waitFor(() -> guide.paintBitmap != null));
        assertEquals(guide.getString(R.string.guide_step1_title) + "\n" + guide.getString(R.string.guide_step1_content),
                tipsText(guide));

        // Completing the painting raises the "guide_upload" question. Cancelling it and then
        // pressing back should finish the guide with RESULT_OK.
        guide.findViewById(R.id.btn_complete).performClick();
        DialogFragment question = dialog(guide, "guide_upload");
        question.getView().findViewById(R.id.iv_cancel).performClick();
        guide.findViewById(R.id.btn_back).performClick();
        assertTrue(AppTestSupport.waitFor(guide::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Robolectric does not route one activity's result to another, so the test hands the
        // guide's result intent to MainActivity itself; the showcase is expected to appear only
        // after that.
        shadowOf(main).receiveResult(guideIntent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> showcase(main) != null));
    }

    /** Saying yes to the upload while signed out asks for sign-in first. */
    @Test
    public void uploadQuestionNeedsSignIn() {
        MainActivity main = startMainFromGuide();
        PaintGuideActivity guide = Robolectric.buildActivity(PaintGuideActivity.class,
                AppTestSupport.started(main, PaintGuideActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> guide.paintBitmap != null));
        guide.findViewById(R.id.btn_complete).performClick();
        dialog(guide, "guide_upload").getView().findViewById(R.id.iv_ok).performClick();

        assertTrue(AppTestSupport.waitForToast(guide.getString(R.string.need_signin)));
        ShadowActivity.IntentForResult signin = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(SigninActivity.class.getName(), signin.intent.getComponent().getClassName());
        // Sign-in is started for a result under request code 1007, after the need_signin toast.
        assertEquals(1007, signin.requestCode);
    }

    /** Start on the guide's first screen; its start button copies the tutorial and opens the main screen. */
    private MainActivity startMainFromGuide() {
        GuideBeginActivity begin = Robolectric.buildActivity(GuideBeginActivity.class).setup().get();
        begin.findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(begin::isFinishing));
        Intent mainIntent = shadowOf(begin).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
    }

    private static DialogFragment dialog(PaintGuideActivity guide, String tag) {
        // The check requires both the fragment and its view, because callers call getView() at
        // once and a fragment can be found before its view exists. The tag is the assertion
        // message, so a timeout names the missing dialog.
        assertTrue(tag, AppTestSupport.waitFor(() -> guide.getSupportFragmentManager().findFragmentByTag(tag) != null
                && guide.getSupportFragmentManager().findFragmentByTag(tag).getView() != null));
        return (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String tipsText(PaintGuideActivity guide) {
        return ((TextView) dialog(guide, "tips").getView().findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * Looks only at the direct children of the window's decor view and returns the first
     * MaterialShowcaseView, or null. A showcase nested deeper would not be found.
     */
    private static View showcase(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
