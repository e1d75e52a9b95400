/*
 * Runs NetworkDetectionActivity's whole check from its detect button. The test waits until the log
 * TextView contains "Done", then checks for each stage's marker line, for a decodable downloaded
 * image in the temp directory, and for the button being enabled again.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.brarolio.colorfill.data.TemplateStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Network detection runs its whole chain against the replacement server and shows the log.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    @Test
    public void detectionEndsWithItsLogShown() {
        NetworkDetectionActivity activity = Robolectric.buildActivity(NetworkDetectionActivity.class).setup().get();
        activity.findViewById(R.id.btn_detect).performClick();
        TextView content = (TextView) activity.findViewById(R.id.content);
        // The chain runs asynchronously, so "Done" in the log is the sign that it has finished.
        assertTrue(AppTestSupport.waitFor(() -> content.getText().toString().contains("Done")));

        String log = content.getText().toString();
        // The whole log is the assertion message, so a failure shows every stage's output.
        assertTrue(log, log.contains("Inspire status: 0"));
        // the app's image host is the replacement server through server_host
        assertTrue(log, log.contains("Download successfully"));
        // decodeFile returns null for a missing or undecodable file, so this proves a real image
        // was saved.
        assertNotNull(BitmapFactory.decodeFile(TemplateStorage.tempDir + "/detect_download.png"));
        assertTrue(log, log.contains("Qiniu token: "));
        assertTrue(log, log.contains("Save image successfully"));
        assertTrue(log, log.contains("Qiniu upload time: "));
        assertTrue(log, log.contains("\"key\""));
        // The button must be enabled again after a run so the check can be repeated.
        assertTrue(activity.findViewById(R.id.btn_detect).isEnabled());
    }
}
