package com.nd.android.lesson.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lesson screens' world for a test: the lessons' one (stand-in server, database, signed-in
 * seed user) and what the app sets up at its start for them (images, the special of the seed).
 */
public class LessonScreens extends LessonTestSupport {

    public LessonScreens() throws Exception {
        reseed();
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderHelper.init(app);
        }
        AssistConfig.getInstance().setChannelId(1).setSpecialId(1);
        forgetEarlierPages();
    }

    /** Pages of an earlier test (never destroyed) would still hear the bus, and its sticky events. */
    public static void forgetEarlierPages() throws Exception {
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

    /**
     * Puts the lessons' state of the stand-in back as seeded, whatever tests ran before in this
     * process; a test calls it again when done, for the tests after it.
     */
    public static void reseed() throws Exception {
        ObjectNode seeded = (ObjectNode) StubServer.JSON.readTree(new File(StubServer.root(), "data.json")).get("lesson");
        ObjectNode lesson = StubServer.start().state.with("lesson");
        lesson.removeAll();
        lesson.setAll(seeded);
    }

    /** Starts an activity with the intent its opener used. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Shows a fragment in a plain host activity of the app's theme, the way a tab shows it. */
    public static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(ThemeManager.getCurrentTheme());
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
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
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs the main looper, its clock going on with the time waited, until the condition holds
     * (5 s at most): the screens post their changes with delays.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) throws Exception {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the view (a dialog's, say) shows the text. */
    public static void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
        if (!texts(root).contains(text)) {
            throw new AssertionError("\"" + text + "\" not in " + texts(root));
        }
    }

    /** Waits until the activity shows the dialog of the given tag, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T shown(final FragmentActivity activity, final String tag) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return dialog != null && dialog.getView() != null;
            }
        });
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The activity the given one started last. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
