/*
 * Robolectric tests open PaintDetailActivity against the replacement server held by the rule, sign
 * in as a seed user and act on the screen. Most tests then check both the views and what a fresh
 * open of the same pid loads back from the server. The open helper builds a new activity each time
 * and blocks until the expected number of comments has loaded, so each call also asserts the
 * server's comment count. The last tests point the app at a host with no server to cover failed
 * loads.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brarolio.colorfill.data.Template;
import com.brarolio.server.ReplacementServer;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The work detail against the replacement server: like, collect, comments, report and delete
 * change what the server returns (seen by opening the work again) and what the screen shows.
 * Seed data: Lily (1001) owns works 2001 and 2005; Tom (1002) commented on 2001.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintDetailActivityTest {

    /**
     * Tests reach the server through rule.server() to read its reports, take its host or stop it.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /**
     * Every call builds a new activity, so state is read fresh from the server rather than reused
     * from an earlier screen.
     */
    private static PaintDetailActivity open(String pid, int comments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintDetailActivity.class)
                .putExtra("pid", pid);
        PaintDetailActivity detail = Robolectric.buildActivity(PaintDetailActivity.class, intent).setup().get();
        // The wait also requires btn_like to exist, which keeps tests from clicking before the
        // views are ready.
        assertTrue(AppTestSupport.waitFor(() -> detail.paint != null && detail.comments.size() == comments
                && detail.findViewById(R.id.btn_like) != null));
        return detail;
    }

    @Test
    public void likeAndCollectReachTheServer() {
        // Tom does not own work 2005, so liking and collecting act on another user's work.
        AppTestSupport.signIn("tom@example.com", "tom-password");
        PaintDetailActivity detail = open("2005", 0);
        ToggleButton like = (ToggleButton) detail.findViewById(R.id.btn_like);
        assertEquals("0", like.getText().toString());

        like.performClick();
        detail.findViewById(R.id.btn_collect).performClick();
        // The like count is checked right after the click with no wait, so the button updates its
        // count immediately.
        assertEquals("1", like.getText().toString());
        assertTrue(AppTestSupport.waitForToast(detail.getString(R.string.ok)));
        // The result intent carries the updated Template under "paint" with both flags set.
        Template result = (Template) shadowOf(detail).getResultIntent().getSerializableExtra("paint");
        assertTrue(result.liked && result.favorite);

        // Reopening shows the like and collect were stored by the server, not only shown locally.
        PaintDetailActivity again = open("2005", 0);
        assertTrue(((ToggleButton) again.findViewById(R.id.btn_like)).isChecked());
        assertEquals("1", ((TextView) again.findViewById(R.id.btn_like)).getText().toString());
        assertTrue(((ToggleButton) again.findViewById(R.id.btn_collect)).isChecked());
    }

    @Test
    public void ownCommentIsPostedThenDeleted() {
        AppTestSupport.signIn("tom@example.com", "tom-password");
        PaintDetailActivity detail = open("2001", 1);
        TextView count = (TextView) detail.findViewById(R.id.btn_comment);
        assertEquals("1", count.getText().toString());

        detail.commentEdit.setText("Lovely orange");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> detail.comments.size() == 2));
        // The new comment is at index 0, so the newest comment comes first.
        assertEquals("Lovely orange", detail.comments.get(0).content);
        assertEquals("2", count.getText().toString());
        assertEquals("Lovely orange", open("2001", 2).comments.get(0).content);

        // a long press on one's own comment offers its deletion
        int row = detail.listView.getHeaderViewsCount();
        // The long-click listener is called directly at the first data row, which holds Tom's new
        // comment; the position is also passed as the id.
        detail.listView.getOnItemLongClickListener().onItemLongClick(detail.listView, null, row, row);
        AppTestSupport.clickInDialog(detail, "delete_comment", R.id.iv_ok);
        assertTrue(AppTestSupport.waitFor(() -> detail.comments.size() == 1));
        assertEquals("1", count.getText().toString());
        // Only the seed comment is left, both locally and on the server.
        assertEquals("Beautiful colours!", open("2001", 1).comments.get(0).content);
    }

    @Test
    public void blankCommentIsNotSent() {
        AppTestSupport.signIn("tom@example.com", "tom-password");
        PaintDetailActivity detail = open("2001", 1);
        // Whitespace-only input is treated as blank.
        detail.commentEdit.setText("   ");
        detail.findViewById(R.id.btn_send).performClick();
        // Idling the main looper runs any posted work, so the checks below see its effect, if any.
        shadowOf(Looper.getMainLooper()).idle();

        // The box keeps its text because nothing was sent.
        assertEquals("   ", detail.commentEdit.getText().toString());
        assertEquals(1, detail.comments.size());
        // Reopening with a count of 1 confirms the server received nothing.
        open("2001", 1);
    }

    @Test
    public void commentIsReported() {
        AppTestSupport.signIn("lily@example.com", "lily-password");
        PaintDetailActivity detail = open("2001", 1);
        // Lily owns work 2001 but the comment is Tom's, so a plain tap opens the comment options
        // rather than deletion.
        detail.listView.performItemClick(null, detail.listView.getHeaderViewsCount(), 0);
        AppTestSupport.clickInDialog(detail, "commentOption", R.id.option_report);
        AppTestSupport.clickInDialog(detail, "report", R.id.report_porn);
        assertTrue(AppTestSupport.waitForToast(detail.getString(R.string.ok)));
        // List equality requires exactly one report: reporter 1001, type "2", the comment's id and
        // the localized reason text.
        assertEquals(List.of(Map.of("uid", "1001", "type", "2", "entryId", detail.comments.get(0).commentId,
                "reason", detail.getString(R.string.report_option_porn))),
                rule.server().reports());
    }

    /** A reason typed for "other" and left unsent is no comment draft: the comment box comes back empty. */
    @Test
    public void unsentReportReasonStaysOutOfTheCommentBox() {
        AppTestSupport.signIn("lily@example.com", "lily-password");
        PaintDetailActivity detail = open("2001", 1);
        detail.listView.performItemClick(null, detail.listView.getHeaderViewsCount(), 0);
        AppTestSupport.clickInDialog(detail, "commentOption", R.id.option_report);
        // After choosing "other", the reason is typed into the same edit field that holds comment
        // drafts.
        AppTestSupport.clickInDialog(detail, "report", R.id.report_other_reason);
        detail.commentEdit.setText("Rude words");
        detail.setInputVisible(false);
        detail.setInputVisible(true);
        // Hiding and showing the input must leave the box empty rather than restoring the reason.
        assertEquals("", detail.commentEdit.getText().toString());
    }

    /** The header and footer rows hold no comment: tapping them offers no comment options. */
    @Test
    public void headerAndFooterRowsOfferNoCommentOptions() {
        // No sign-in is needed, since no dialog should open at all.
        PaintDetailActivity detail = open("2001", 1);
        detail.listView.performItemClick(null, 0, 0);
        // With one comment loaded, getHeaderViewsCount() + 1 is the row past it, that is, the
        // footer.
        detail.listView.performItemClick(null, detail.listView.getHeaderViewsCount() + 1, 0);
        // The looper is idled first, so a dialog shown by either tap would already be findable by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("commentOption"));
    }

    @Test
    public void ownerDeletesWork() {
        // Lily owns 2005, so the more menu offers deletion.
        AppTestSupport.signIn("lily@example.com", "lily-password");
        PaintDetailActivity detail = open("2005", 0);
        detail.findViewById(R.id.btn_more).performClick();
        AppTestSupport.clickInDialog(detail, "option", R.id.option_delete);
        AppTestSupport.clickInDialog(detail, "delete", R.id.iv_ok);
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // RESULT_OK with refreshSquare set tells the caller to reload its list.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refreshSquare", false));

        // the server no longer has it: the detail tells so and closes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintDetailActivity.class)
                .putExtra("pid", "2005");
        PaintDetailActivity gone = Robolectric.buildActivity(PaintDetailActivity.class, intent).setup().get();
        // A pid the server no longer has makes the new screen finish by itself.
        assertTrue(AppTestSupport.waitFor(gone::isFinishing));
    }

    /** A detail that failed to load takes taps on share and shop, and a comment once the server answers. */
    @Test
    public void detailThatFailedToLoadStillTakesAComment() {
        AppTestSupport.signIn("tom@example.com", "tom-password");
        // Starting and at once stopping a throwaway server yields a host that nothing answers on.
        ReplacementServer gone = ReplacementServer.start();
        gone.stop();
        AppTestSupport.useServerHost(gone.host());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintDetailActivity.class)
                .putExtra("pid", "2001");
        PaintDetailActivity detail = Robolectric.buildActivity(PaintDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitForToast(detail.getString(R.string.error_fetch)));
        detail.findViewById(R.id.btn_quick_share).performClick();
        // Share and shop are tapped while no work is loaded; the test only needs these clicks not
        // to throw.
        detail.findViewById(R.id.iv_shop).performClick();

        // Pointing back at the live server lets the comment below go through.
        AppTestSupport.useServerHost(rule.server().host());
        detail.commentEdit.setText("Lovely orange");
        detail.findViewById(R.id.btn_send).performClick();
        // Locally there was no list, so it goes from 0 to 1, while the server now holds 2 (the
        // seed comment plus this one).
        assertTrue(AppTestSupport.waitFor(() -> detail.comments.size() == 1));
        assertEquals("Lovely orange", open("2001", 2).comments.get(0).content);

        int row = detail.listView.getHeaderViewsCount();
        detail.listView.getOnItemLongClickListener().onItemLongClick(detail.listView, null, row, row);
        AppTestSupport.clickInDialog(detail, "delete_comment", R.id.iv_ok);
        // Deleting the new comment leaves the local list empty.
        assertTrue(AppTestSupport.waitFor(() -> detail.comments.size() == 0));
    }

    @Test
    public void unreachableServerKeepsTheScreenOpen() {
        // Stopping the rule's own server makes every fetch fail.
        rule.server().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintDetailActivity.class)
                .putExtra("pid", "2001");
        PaintDetailActivity detail = Robolectric.buildActivity(PaintDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitForToast(detail.getString(R.string.error_fetch)));
        // Unlike a deleted work, a failed fetch leaves the screen open.
        assertFalse(detail.isFinishing());
    }
}
