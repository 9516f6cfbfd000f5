package com.hy.up91.android.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.request.LoginRequest;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell's world for a test: the stand-in server and the app started through its
 * application class; pages are started with the intents their openers use.
 */
public class EduScreens {

    public final StubServer server;

    public EduScreens() throws Exception {
        server = StubServer.start();
        RuntimeEnvironment.getApplication();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FrameContext.isReady();
            }
        });
        // the login of an earlier test is remembered by the auth provider, not by this app's files
        com.hy.up91.android.edu.service.auth.AuthProvider.INSTANCE.logout();
        // pages of an earlier test (never destroyed) would still hear the bus
        for (String field : new String[]{"receivers", "stickyEvents"}) {
            Field state = EventBus.class.getDeclaredField(field);
            state.setAccessible(true);
            Object value = state.get(null);
            if (value instanceof java.util.Collection) {
                ((java.util.Collection<?>) value).clear();
            } else {
                ((java.util.Map<?, ?>) value).clear();
            }
        }
    }

    /** Logs the seed user in the way the login page does. */
    public void login() throws Exception {
        run(new LoginRequest("student", "", "study123", null, null, null));
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, started with its intent. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The texts the screen shows (visible text views). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the action the way the pages do and waits for its result. */
    @SuppressWarnings("unchecked")
    public static <T> T run(FrameAction action) throws Exception {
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
