/*
 * Drives the sign-in screens end to end in Robolectric. Each test builds the real activities,
 * types into their fields and taps their buttons. It then waits with AppTestSupport.waitFor for
 * the server's answer before checking AppInfo's user id and the activities' results. Robolectric
 * starts no activity on its own, so each started intent is read from a shadow, the next screen is
 * built from it with start, and results are handed back with receiveResult, innermost screen
 * first. AppInfo's user id is the shared state that each step sets, checks and clears.
 */
package com.brarolio.colorfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UserInfoResponse;
import com.brarolio.colorfill.request.UserInfoRequest;
import com.brarolio.colorfill.wxapi.WXEntryActivity;

/**
 * Sign-in, sign-up and profile screens against the replacement server, the social channels
 * through their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {

    /**
     * Each test runs against this rule's server, whose seeded accounts (Lily with her password)
     * and host are used below.
     */
    @Rule
    public final AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

    /** Sign up with an e-mail address, restart and sign out, then sign in again on the screen. */
    @Test
    public void emailSignUpThenSignInAgain() {
        // setup() runs create, start and resume, so the views exist before anything is clicked.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.tv_sign).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, and the same object
        // is later given to receiveResult so the result matches this request.
        Intent signIntent = shadowOf(signin).getNextStartedActivity();
        MomiSignActivity sign = start(signIntent);
        type(sign, R.id.edt_email, "ann@example.com");
        type(sign, R.id.edt_password, "secret1");
        sign.findViewById(R.id.btn_confirm).performClick();
        // The confirm tap starts UserInfoActivity only after the server answers, so nextStarted
        // polls instead of reading the queue at once.
        Intent infoIntent = nextStarted(sign);
        // With -1 as the default, a missing extra fails the comparison instead of matching by
        // chance.
        assertEquals(UserInfoActivity.MODE_EMAIL, infoIntent.getIntExtra("mode", -1));

        UserInfoActivity info = start(infoIntent);
        type(info, R.id.edt_nickname, "Ann");
        info.findViewById(R.id.btn_confirm).performClick();
        // Saving the nickname is asynchronous; the screen finishes only once the save has gone
        // through.
        assertTrue(AppTestSupport.waitFor(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The new account's id is kept, to prove that both later sign-ins land on the same
        // account.
        String uid = AppInfo.getUserId();
        assertNotNull(uid);
        // The sign screen gets OK first and passes it on, so the sign-in screen in turn finishes
        // with OK.
        shadowOf(sign).receiveResult(infoIntent, Activity.RESULT_OK, null);
        shadowOf(signin).receiveResult(signIntent, Activity.RESULT_OK, null);
        assertTrue(signin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());

        // a new start replays the saved e-mail and password
        AppInfo.setUserId(null);
        // A one-element array lets the lambda store the result code, since locals captured by a
        // lambda must be effectively final.
        int[] code = { -1 };
        // signIn returns false here and the outcome comes later through the callback; 0 after the
        // replay means the saved e-mail and password were accepted.
        assertFalse(new AutoSignIn().signIn(signin, result -> code[0] = result));
        assertTrue(AppTestSupport.waitFor(() -> code[0] == 0));
        assertEquals(uid, AppInfo.getUserId());

        // signed out: nothing to replay, the screen signs in again
        AppInfo.setUserId(null);
        // Clearing the default preferences drops the saved e-mail and password; commit writes at
        // once, so the next screen already sees them gone. The server host is then set again,
        // after the clear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        AppTestSupport.useServerHost(rule.server().host());
        SigninActivity again = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(again, R.id.edt_email, "ann@example.com");
        type(again, R.id.edt_password, "secret1");
        // On the screen itself the pair signs in directly, with no sign-up step, and the screen
        // finishes with OK.
        again.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppTestSupport.waitFor(again::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(uid, AppInfo.getUserId());
    }

    @Test
    public void wrongPasswordShowsServerReason() {
        // Lily is a seeded account, so the server refuses the password with its own reason, which
        // the toast must show word for word.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.edt_email, "lily@example.com");
        type(signin, R.id.edt_password, "not-her-password");
        signin.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppTestSupport.waitForToast("Wrong password"));
        // A refused sign-in keeps the screen open and sets no user id.
        assertFalse(signin.isFinishing());
        assertNull(AppInfo.getUserId());
    }

    @Test
    public void autoSignInWithoutSavedAccountAsksForSignIn() {
        int[] code = { -1 };
        // With nothing saved, the callback has already set ERROR_CODE when signIn returns, so the
        // check needs no wait.
        assertFalse(new AutoSignIn().signIn(RuntimeEnvironment.getApplication(), result -> code[0] = result));
        assertEquals(AutoSignIn.ERROR_CODE, code[0]);
    }

    @Test
    public void qqSignsUpThenSignsIn() {
        // The second argument is the type_int extra that the sign-up intent must carry: 0 for QQ,
        // 1 for WeChat, 2 for Weibo.
        socialSignUpThenSignIn(R.id.btn_qq, 0);
    }

    @Test
    public void wechatSignsUpThenSignsIn() {
        socialSignUpThenSignIn(R.id.btn_wechat, 1);
    }

    @Test
    public void weiboSignsUpThenSignsIn() {
        socialSignUpThenSignIn(R.id.btn_weibo, 2);
    }

    /** A channel's new account goes through sign-up with its profile; then it signs straight in. */
    private static void socialSignUpThenSignIn(int button, int type) {
        // The controller is kept, not only the activity, because signInWith pauses and resumes it
        // for WeChat.
        ActivityController<SigninActivity> first = Robolectric.buildActivity(SigninActivity.class).setup();
        Intent infoIntent = signInWith(first, button);
        // A channel account the server does not know yet leads to the sign-up screen instead of
        // finishing.
        assertNotNull(infoIntent);
        assertEquals(UserInfoActivity.MODE_SOCIAL, infoIntent.getIntExtra("mode", -1));
        assertEquals(type, infoIntent.getIntExtra("type_int", -1));

        UserInfoActivity info = start(infoIntent);
        // The nickname field arrives filled from the channel's profile.
        assertFalse(((EditText) info.findViewById(R.id.edt_nickname)).getText().toString().isEmpty());
        // the channel's avatar, if it has one, is downloaded before it is sent
        ImageView avatar = (ImageView) info.findViewById(R.id.iv_avatar);
        // Passes at once when avatarPath is null; otherwise it waits until the image view has a
        // drawable, so confirm sends the downloaded avatar.
        assertTrue(AppTestSupport.waitFor(() -> info.avatarPath == null || avatar.getDrawable() != null));
        info.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppTestSupport.waitFor(info::isFinishing));
        String uid = AppInfo.getUserId();
        assertNotNull(uid);
        // Delivering OK from the sign-up screen makes the first sign-in screen finish with OK.
        shadowOf(first.get()).receiveResult(infoIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());

        AppInfo.setUserId(null);
        // A fresh screen with the user id cleared: the now-known channel account signs straight
        // in, so signInWith gives null and the same id comes back.
        ActivityController<SigninActivity> second = Robolectric.buildActivity(SigninActivity.class).setup();
        assertNull(signInWith(second, button));
        assertEquals(Activity.RESULT_OK, shadowOf(second.get()).getResultCode());
        assertEquals(uid, AppInfo.getUserId());
    }

    /** Edit mode loads the own profile; saving it changes what the server's user info returns. */
    @Test
    public void profileEditIsSaved() {
        AppInfo.setUserId("1001");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("mode", UserInfoActivity.MODE_EDIT);
        UserInfoActivity info = start(edit);
        EditText nickname = (EditText) info.findViewById(R.id.edt_nickname);
        assertTrue(AppTestSupport.waitFor(() -> "Lily".equals(nickname.getText().toString())));
        nickname.setText("Lily Rose");
        type(info, R.id.edt_city, "Hangzhou");
        info.findViewById(R.id.rb_male).performClick();
        info.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppTestSupport.waitFor(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        UserInfoResponse saved = AppTestSupport.call(new UserInfoRequest("1001"));
        assertEquals("Lily Rose", saved.userInfo.nickname);
        assertEquals("Hangzhou", saved.userInfo.city);
        assertEquals(1, saved.userInfo.sex);
    }

    /**
     * Taps a channel (for WeChat, plays the WeChat app's return to WXEntryActivity); gives the
     * sign-up screen's intent, or null once signed in.
     */
    private static Intent signInWith(ActivityController<SigninActivity> controller, int button) {
        SigninActivity signin = controller.get();
        signin.findViewById(button).performClick();
        // The WeChat tap is looked for on the application's queue of started activities; other
        // channels leave no WXEntryActivity intent there, so this branch is skipped.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (wechat != null && WXEntryActivity.class.getName().equals(wechat.getComponent().getClassName())) {
            // The intent is consumed so that it is not found again by later peeks.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Building WXEntryActivity with that intent plays the WeChat app handing its answer
            // back.
            Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
            // Pausing and resuming the sign-in screen plays the user coming back to it from
            // WeChat.
            controller.pause().resume();
        }
        // Either outcome ends the wait: a known account finishes the screen, and a new one starts
        // sign-up.
        assertTrue(AppTestSupport.waitFor(() -> signin.isFinishing()
                || shadowOf(signin).peekNextStartedActivity() != null));
        // Null when the screen finished without starting another activity.
        return shadowOf(signin).getNextStartedActivity();
    }

    private static Intent nextStarted(Activity activity) {
        // Polls because the next screen is started only after an asynchronous answer.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so the caller gets whatever screen the
            // code under test chose; the unchecked cast relies on the caller naming the right
            // type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of being a checked exception at every call.
            throw new AssertionError(e);
        }
    }

    /**
     * The text is set directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
