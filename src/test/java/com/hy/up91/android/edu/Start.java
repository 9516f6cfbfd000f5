/*
 * Runs the app from its launcher intent in one test and records each screen reached. After
 * starting the stub server and waiting for the framework to be ready, it builds the launcher
 * activity, then at most twice lets 3 s pass and follows the activity that screen started,
 * stopping as soon as none was started. For each screen, show prints its visible texts and
 * controls and draws its decor view into target/start/N-Name.png using native graphics.
 */
package com.hy.up91.android.edu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program (README: "Start the app"): the stand-in server, then the app from the
 * manifest's launcher activity through its application class. Each screen it comes to is printed
 * (its visible texts and controls) and drawn into target/start/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // The launcher is only built once the app's framework reports ready.
        EduScreens.waitUntil(FrameContext::isReady);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(launcher, 1);
        // the splash leads on by itself
        for (int n = 2; n <= 3; n++) {
            // 3 s of main-looper time lets the current screen's delayed start fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A screen that started nothing ends the run early.
            if (next == null) {
                break;
            }
            screen = show(next, n);
        }
    }

    private static Activity show(Intent intent, int n) throws Exception {
        // The class comes from the intent's explicit component, which both the launcher intent and
        // the started intents name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 600 ms of looper time lets posted work settle before the screen is printed and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        print(decor);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor is measured and laid out at exactly the display's pixel size, so it fills the
        // bitmap made from the same metrics.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/" + n + "-" + type.getSimpleName() + ".png");
        // Creates target/start if it is missing; mkdirs leaves an existing folder alone.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png.getAbsolutePath() + ")");
        return activity;
    }

    /** The visible texts, and the controls with what they say. */
    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree, since children are
        // only visited further down.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested first because it is also a TextView; a field prints its text and, in
        // parentheses, its hint.
        if (view instanceof EditText) {
            System.out.println("   [field] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if ((view instanceof Button || view.isClickable()) && view instanceof TextView
                && ((TextView) view).getText().length() > 0) {
            System.out.println("   [" + ((TextView) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable() && view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        // Recurses depth-first, so output follows the view tree's drawing order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
