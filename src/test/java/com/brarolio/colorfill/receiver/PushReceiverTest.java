/*
 * Tests that a JPush message-received broadcast reaches the app's receiver and ends in the right
 * notification and activity. Each test builds a message with push(), sends it as a broadcast and
 * idles the main looper so the receiver runs before any assertion. The first test follows the
 * notification's content intent into MainActivity, checks that it opens the follower's profile,
 * and checks that the server's unread count drops to zero. The second test turns off the "push"
 * preference and checks that no notification appears while the app's own message broadcast still
 * goes out. Both tests share the server user added in setUp and the signed-in user id 1001.
 */
package com.brarolio.colorfill.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.colorfill.AppTestSupport;
import com.brarolio.colorfill.MainActivity;
import com.brarolio.colorfill.ProfileActivity;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.PushMessage;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FollowUserRequest;
import com.brarolio.colorfill.request.MessageListRequest;
import com.brarolio.colorfill.request.MessageListResponse;
import com.brarolio.colorfill.request.UnreadCountRequest;
import com.brarolio.colorfill.request.UnreadCountResponse;

/** Push messages through the JPush stand-in's broadcast, as the push service delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Each test runs against this rule's server; setUp adds Ann to it.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();
    private Application app;
    private String ann;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // addUser gives Ann's id, which becomes the pushed "u" value and the profile's expected
        // "uid" extra; the request registered with her is a follow of user 1001.
        ann = rule.addUser("Ann", new FollowUserRequest("1001", true));
        // Signing in as 1001, the followed user, makes the message list and unread count requests
        // ask on that user's behalf.
        AppInfo.setUserId("1001");
    }

    /** Ann's follow pushed to Lily: a notification that opens Ann's profile and marks the message read. */
    @Test
    public void aPushedFollowOpensTheFollowersProfile() throws Exception {
        // The message id comes from the server's own list, so the pushed "mi" names a message the
        // server can later mark read.
        MessageListResponse list = AppTestSupport.call(new MessageListRequest(PushMessage.MessageType.GOODWORK));
        String messageId = list.messages.get(0).id;
        // A type 3 message with a "u" page is the kind this test expects to open a user's profile.
        push(new JSONObject().put("pt", 3).put("pp", new JSONObject().put("u", ann)).put("mi", messageId));

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        // The last saved intent is the one that launches an activity; with only one saved intent
        // it is also the first.
        Intent[] opened = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent open = opened[opened.length - 1];
        // The JPush message id from the broadcast extra must be carried through to the intent that
        // a tap on the notification opens.
        assertEquals("jpush-1", open.getStringExtra(JPushInterface.EXTRA_MSG_ID));

        // Building MainActivity with that intent replays a tap on the notification; setup() runs
        // it through create, start and resume.
        Activity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent profile = AppTestSupport.started(main, ProfileActivity.class);
        assertEquals(ann, profile.getStringExtra("uid"));
        // Marking the message read does not finish before this line, so the test polls the
        // server's unread count until it reaches zero.
        assertTrue(AppTestSupport.waitFor(() -> unread().totalUnreadCount == 0));
    }

    /** With the "push" setting off, no notification is shown; the app still hears of the message. */
    @Test
    public void noNotificationWhenPushIsOff() throws Exception {
        AppPrefs.putBoolean(app, "push", false);
        // A one-element array lets the anonymous receiver hand the intent back out of its
        // callback.
        Intent[] heard = new Intent[1];
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent;
            }
        }, new android.content.IntentFilter("com.brarolio.action.message_received"));
        // Type 2 with a URL page is a different kind of message, so the "push" setting is the only
        // thing that turns the notification off.
        push(new JSONObject().put("pt", 2).put("pp", new JSONObject().put("ur", "http://example.com/")));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        // The registered receiver is run when push() idles the main looper.
        assertNotNull(heard[0]);
    }

    private void push(JSONObject page) throws Exception {
        // put() changes and returns the caller's object, so the page fields and these common
        // fields end up in one message; "pr" follows ApiUrls.isUsingCurrentHost() as 1 or 0.
        JSONObject message = page.put("pr", ApiUrls.isUsingCurrentHost() ? 1 : 0).put("s", 1).put("ac", 2)
                .put("ti", "Ann").put("a", "Ann started following you");
        // setPackage makes the broadcast go only to this app's receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message.toString())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "jpush-1"));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver, and
        // anything the receiver posts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static UnreadCountResponse unread() {
        return AppTestSupport.call(new UnreadCountRequest(true));
    }
}
