/*
 * Exercises the message centre for user 1001. setUp adds a second user whose like of, and comment
 * on, work 2005 are passed to addUser, then signs in as 1001, so that account starts with one
 * unread like and one unread comment. The first test reads the badges, marks likes read, opens the
 * comment, and confirms each change on the server through UnreadCountRequest. The second checks
 * that the sender's name is a clickable span leading to ProfileActivity. page waits for a pager
 * page's fragment, found by its tag, to have its adapter.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brarolio.colorfill.request.AddCommentRequest;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.LikeRequest;
import com.brarolio.colorfill.request.UnreadCountRequest;
import com.brarolio.colorfill.request.UnreadCountResponse;

/** The message centre against the replacement server: Lily (1001) gets messages about her work 2005. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();
    /**
     * The id addUser returned for the second user, compared with the uid the profile link sends.
     */
    private String ann;

    @Before
    public void setUp() {
        ann = rule.addUser("Ann", new LikeRequest("2005", true), new AddCommentRequest("2005", "Lovely red", null));
        // The sign-in comes after addUser, so MessageActivity loads the messages of 1001, not
        // those of the new user.
        AppInfo.setUserId("1001");
    }

    /**
     * Another user's like and comment are unread messages with badges; the like tab's "mark all
     * read" and opening the comment clear them on the badges and on the server.
     */
    @Test
    public void othersLikeAndCommentAreUnreadUntilRead() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView liked = (TextView) messages.findViewById(R.id.liked_count);
        TextView comments = (TextView) messages.findViewById(R.id.comment_count);
        // The counts arrive asynchronously, so the like badge becoming visible marks that the
        // numbers are in.
        assertTrue(AppTestSupport.waitFor(() -> liked.getVisibility() == View.VISIBLE));
        assertEquals("1", liked.getText().toString());
        assertEquals("1", comments.getText().toString());
        // With no system messages the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.sys_count).getVisibility());

        MessageListFragment likes = page(messages, 0);
        likes.getView().findViewById(R.id.btn_mark_all_read).performClick();
        // The badge hides at once on the click. The server count is polled afterwards because the
        // mark-read request is asynchronous.
        assertEquals(View.INVISIBLE, liked.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> unread().unreadLikeCount == 0));
        // Marking likes read must leave the comment count at 1.
        assertEquals(1, unread().unreadCommentCount);

        MessageListFragment comment = page(messages, 1);
        ListView list = (ListView) comment.getView().findViewById(R.id.list);
        // Clicking the first comment both clears its badge and opens the work it is about,
        // PaintDetailActivity with pid 2005.
        list.performItemClick(null, 0, 0);
        assertEquals(View.INVISIBLE, comments.getVisibility());
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(PaintDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2005", open.getStringExtra("pid"));
        assertTrue(AppTestSupport.waitFor(() -> unread().unreadCommentCount == 0));
    }

    /** The sender's name in a message is a link to the sender's profile. */
    @Test
    public void theSendersNameOpensTheirProfile() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) page(messages, 0).getView().findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.title)).getText();
        assertEquals("Ann liked your work", title.toString());
        // Characters 0 to 3 are the sender's three-letter name; exactly one ClickableSpan must
        // cover them.
        ClickableSpan[] links = title.getSpans(0, 3, ClickableSpan.class);
        assertEquals(1, links.length);
        // The row is passed as the widget the span was clicked in.
        links[0].onClick(row);
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ann, open.getStringExtra("uid"));
    }

    /** The pager's list page at this position, once its messages are shown. */
    private static MessageListFragment page(MessageActivity messages, int position) {
        // This is the tag FragmentPagerAdapter gives the fragment at this position of the
        // message_pager view.
        String tag = "android:switcher:" + R.id.message_pager + ":" + position;
        assertTrue(AppTestSupport.waitFor(() -> {
            MessageListFragment f = (MessageListFragment) messages.getSupportFragmentManager().findFragmentByTag(tag);
            // A non-null messageAdapter means the page has loaded and shown its list.
            return f != null && f.getView() != null && f.messageAdapter != null;
        }));
        return (MessageListFragment) messages.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static UnreadCountResponse unread() {
        // Asks the server directly, so the checks do not depend on what the screen shows.
        return AppTestSupport.call(new UnreadCountRequest(false));
    }
}
