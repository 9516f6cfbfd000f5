package com.hy.up91.android.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.up91.android.edu.request.LoginRequest;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.view.LessonScreens;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell's world for a test: the stand-in server and the app started through its
 * application class; pages are started with the intents their openers use.
 */
public class EduScreens {

    public final StubServer server;

    public EduScreens() throws Exception {
        server = ShellTestSupport.startApp();
        // the login of an earlier test is remembered by the auth provider, not by this app's files
        com.hy.up91.android.edu.service.auth.AuthProvider.INSTANCE.logout();
        LessonScreens.forgetEarlierPages();
        // an animation of an earlier test, cut off unfinished, would hold this test's animations
        // from their frames
        ValueAnimator.clearAllAnimations();
    }

    /** Logs the seed user in the way the login page does. */
    public void login() throws Exception {
        ShellTestSupport.run(new LoginRequest("student", "", "study123", null, null, null));
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        LessonTestSupport.waitUntil(condition);
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return LessonScreens.start(type, intent);
    }

    /** The activity the given one started last, started with its intent. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The texts the screen shows (visible text views). */
    public static List<String> texts(View view) {
        return LessonScreens.texts(view);
    }
}
