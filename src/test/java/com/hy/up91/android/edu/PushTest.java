/*
 * Checks the app's push and WeChat entry paths with the seed user logged in. tapPush starts the
 * settings page, broadcasts a push message, idles, sends the first notification's content intent,
 * and returns the next activity the application was asked to start; the push tests check that it
 * is home and carries the message's values in a bundle extra. The WeChat test resolves the
 * package's wxapi entry name, checks it points at WXEntryActivity, and checks that the entry
 * starts the splash and finishes.
 */
package com.hy.up91.android.edu;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.hy.up91.android.edu.view.user.SplashActivity;
import com.nd.up91.c979.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push and WeChat: a tapped push notification opens home with the message's values, and WeChat
 * returns to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // startLoggedIn resets the app state and logs in the seed user before each test.
        startLoggedIn();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aTappedPushOpensHomeWithTheMessage() throws Exception {
        // courseId is sent as the text "101" but read back with getInt, so the values are put into
        // the bundle as numbers.
        Intent home = tapPush("{\"msg_id\": \"m3\", \"body\": {\"title\": \"新课上线\", \"text\": \"快来看看\","
                + " \"after_open\": \"go_app\"}, \"extra\": {\"version\": \"2\", \"courseId\": \"101\"}}");
        assertEquals(HomeActivty.class.getName(), home.getComponent().getClassName());
        Bundle message = home.getBundleExtra("umeng_message");
        assertEquals(101, message.getInt("courseId"));
        assertEquals(1, message.getInt("MESSAGE_PUSH_CUSTOM_ACTION"));
    }

    @Test
    public void aPushWithATextValueStillOpensHome() throws Exception {
        // This message has no version and a text-valued from; home still opens and courseId is
        // still the number 101.
        Intent home = tapPush("{\"msg_id\": \"m4\", \"body\": {\"title\": \"新课上线\", \"text\": \"快来看看\","
                + " \"after_open\": \"go_app\"}, \"extra\": {\"courseId\": \"101\", \"from\": \"web\"}}");
        assertEquals(HomeActivty.class.getName(), home.getComponent().getClassName());
        assertEquals(101, home.getBundleExtra("umeng_message").getInt("courseId"));
    }

    @Test
    public void weChatReturnsToTheApp() throws Exception {
        // WeChat calls the package's own wxapi.WXEntryActivity
        Intent fromWeChat = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 3);
        // A non-null targetActivity means the package-level wxapi name is a manifest alias
        // pointing at WXEntryActivity.
        ActivityInfo called = app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), called.targetActivity);
        // setup runs the entry through create, start and resume with the same intent, after which
        // it must have asked for the splash and be finishing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    /**
     * While the app runs a page, the push message arrives and its notification is tapped.
     *
     * @return the page that the tap starts
     */
    private Intent tapPush(String message) throws Exception {
        // A page runs first, so the push arrives while the app has a live activity.
        Robolectric.buildActivity(SettingActivity.class).setup();
        Intent push = new Intent("com.nd.hy.android.umengtool.message.intent.action.MESSAGE");
        push.putExtra("KEY_EXTRA_MESSAGE", message);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the first posted notification's content intent as a tap would, then idles so the
        // resulting start is recorded.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity recorded on the application, or null if the tap started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
