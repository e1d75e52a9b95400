/*
 * Opens TemplateActivity for template 104, Smile, knowing only its id and name, and follows its
 * main button through each state. The button enables once the server's detail has arrived and
 * reads free. The first tap downloads the template, and the second starts PaintActivity with the
 * stored template's path. The file on disk and the started intent are checked, not only the label.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.utils.LoadingDialog;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One template's detail, as a work's detail opens it (only the template id and name are known).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    /**
     * The rule's server supplies the template detail, the download and a fresh account.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** The detail loads, the free Smile is taken and downloaded, then it opens for colouring. */
    @Test
    public void freeTemplateDownloadsThenOpensForColouring() {
        // A new account, so Smile has not been taken by this user before.
        AppInfo.setUserId(rule.addUser("Ann"));
        TemplateInfo info = new TemplateInfo();
        info.tid = "104";
        info.name = "Smile";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
                .putExtra("template_info", info);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        View go = activity.findViewById(R.id.btn_continue);
        TextView text = (TextView) activity.findViewById(R.id.tv_color_it);
        // The button enables only after the detail has loaded, so the price label is checked after
        // it.
        assertTrue(AppTestSupport.waitFor(go::isEnabled));
        assertEquals(activity.getString(R.string.free), text.getText().toString());

        go.performClick();
        // The download counts as finished when both hold: the loading dialog is gone and the label
        // has changed to colour it.
        assertTrue(AppTestSupport.waitFor(() -> !LoadingDialog.isShowing()
                && activity.getString(R.string.color_it).equals(text.getText().toString())));
        // The empty template file stored under "smile" proves that the download was written.
        assertTrue(new File(TemplateStorage.emptyTemplatePath("smile")).exists());

        go.performClick();
        Intent paint = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        // The paint screen receives the template file's path, which is not the empty template path
        // checked above.
        assertEquals(TemplateStorage.templateFilePath("smile"),
                ((TemplateInfo) paint.getSerializableExtra("template")).path);
    }
}
