package com.hy.up91.android.edu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hy.up91.android.edu.request.LoginAction;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell's world for a test: the stand-in server, the application started (EduPlatformApp),
 * and the seed user logged in through the app's own action.
 */
public final class ShellTestSupport {

    private ShellTestSupport() {
    }

    /** Holds a page (a fragment in its content) in the app's theme, the way home does. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ThemeManager.applyToActivity(this);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Starts the stand-in server from its seed and waits for this test's application to be ready.
     * The ready flag and the theme are statics that an earlier test's application may have left
     * set (ready, night mode): they go back to what a start finds.
     */
    public static StubServer startApp() throws Exception {
        StubServer server = StubServer.fresh();
        FrameContext.setReady(false);
        ThemeManager.getCurrentTheme();
        ThemeManager.applyTheme(ThemeManager.DEFAULT_THEME);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FrameContext.isReady();
            }
        });
        assertTrue(FrameContext.isReady());
        return server;
    }

    /** Starts the app and logs in the seed user (student, 10001). */
    public static StubServer startLoggedIn() throws Exception {
        StubServer server = startApp();
        run(new LoginAction("student", "study123"));
        return server;
    }

    /** Runs the main looper, its clock going with the time, until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        LessonScreens.waitUntil(condition);
    }

    /** The activity the app was last asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the action the way the pages do and waits for its result. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T run(FrameAction action) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        ActionHandler.INSTANCE.handle(action).subscribe(new Action1<Object>() {
            @Override
            public void call(Object value) {
                result.set(value == null ? "null" : value);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                result.set(error);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return "null".equals(result.get()) ? null : (T) result.get();
    }
}
