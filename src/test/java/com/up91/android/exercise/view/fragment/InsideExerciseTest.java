/*
 * Drives a smart exercise opened by SmartExerciseTest.openBank through the answer card, the
 * multiple-choice guide, the more menu's font size and the image light box. Two more tests stand
 * alone: a light box does not come back when its activity is recreated, and an image loaded twice
 * into one TextView still ends up with its bitmap. setUp clears the bus receivers before each
 * test, because Robolectric keeps static state between tests. tap sends real touch events and then
 * moves the looper's clock ahead, so that delayed handlers run.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ScaledBitmapDrawable;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.html.HtmlLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static com.up91.android.exercise.view.RaceScreens.forgetEarlierScreens;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.page;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What an exercise offers on the way: the answer card, the first-use guide of a question kind, the
 * font size of the more menu, and a question's image in the light box.
 */
@RunWith(RobolectricTestRunner.class)
public class InsideExerciseTest {

    /**
     * Runs before each test, so only this test's screens receive bus events.
     */
    @Before
    public void setUp() throws Exception {
        forgetEarlierScreens();
    }

    /**
     * Real touch events reach onTouchEvent and any gesture handling, which performClick skips;
     * idleFor moves the clock a second ahead so delayed runnables fire.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, which makes them one gesture; the point (10, 10)
        // falls inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void answerCardGuideFontSizeAndLightBox() throws Exception {
        new ExerciseTestSupport(31107);
        initImages();
        // Opened with openBank(1, 10); the card below then lists 10 questions.
        FragmentActivity activity = SmartExerciseTest.openBank(1, 10).get();
        final SmartExerciseFragment exercise = find(activity, SmartExerciseFragment.class);

        // the answer card lists the questions; a card opens its question
        exercise.headerView.findViewById(R.id.ib_answer_card).performClick();
        final AnswerCardDialogFragment card = shown(activity, AnswerCardDialogFragment.class);
        waitUntil(() -> card.getView().findViewById(R.id.gv_answer_sheet) != null);
        GridView cards = (GridView) card.getView().findViewById(R.id.gv_answer_sheet);
        assertEquals(10, cards.getAdapter().getCount());
        // Position 3 is the fourth card; its click should move the pager there and close the card.
        cards.performItemClick(null, 3, 3);
        waitUntil(() -> exercise.viewPager.getCurrentItem() == 3 && find(activity, AnswerCardDialogFragment.class) == null);

        // the first multiple-choice question (the fourth) shows how to answer it, once
        BaseRaceQuestionFragment multiple = page(exercise);
        // The guide must show on this first multiple-choice page.
        GuideDialogFragment guide = shown(activity, GuideDialogFragment.class);
        assertTrue(guide.getView().findViewById(R.id.ll_left_right).isShown());
        // The guide is closed with a real tap instead of performClick.
        tap(guide.getView().findViewById(R.id.ll_left_right));
        waitUntil(() -> find(activity, GuideDialogFragment.class) == null);
        // On another page, after idling so a guide would have been posted, none must show: the
        // guide appears only once.
        exercise.viewPager.setCurrentItem(6);
        page(exercise);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity, GuideDialogFragment.class));
        // Back to the fourth question, so the kept page's text view is on screen for the font
        // check.
        exercise.viewPager.setCurrentItem(3);

        // the more menu's font size makes the question's text larger
        final TextView question = (TextView) multiple.questionListView.findViewById(R.id.tv_question_complex);
        // The size before the change is the baseline for the wait below.
        final float before = question.getTextSize();
        // ib_wrong_alarm opens the more menu; its first row opens the font-size dialog.
        exercise.headerView.findViewById(R.id.ib_wrong_alarm).performClick();
        ((ListView) exercise.popupWindow.getContentView()).performItemClick(null, 0, 0);
        // accept(3) chooses a size level directly on the shown dialog.
        shown(activity, ToggleFontSizeDialogFragment.class).accept(3);
        waitUntil(() -> question.getTextSize() > before);

        // an image of a question opens in the light box, and a tap closes it
        TextView body = new TextView(activity);
        // HtmlLoader turns the img tag into text that has a clickable span for the image.
        HtmlLoader.load(body, 0, "题图<img src=\"http://127.0.0.1/question.png\"/>", activity, true);
        Spanned text = (Spanned) body.getText();
        // Clicking the first ClickableSpan does what a tap on the image does: it opens the light
        // box.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ImgLightBoxFragment lightBox = shown(activity, ImgLightBoxFragment.class);
        // A real tap on the light box's image closes it.
        tap(lightBox.getView().findViewById(R.id.iv_light_box));
        waitUntil(() -> find(activity, ImgLightBoxFragment.class) == null);
    }

    @Test
    public void aLightBoxRecreatedWithItsScreenCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The span's drawable is a plain ColorDrawable, so no image loading is involved.
        ImgLightBoxFragment.newInstance(new ImageSpan(new ColorDrawable())).show(screen.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() builds a new activity from saved state; screen.get() below returns that new
        // instance.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(screen.get(), ImgLightBoxFragment.class));
    }

    @Test
    public void anImageShownAgainWhileItLoadsAppearsOnceLoaded() throws Exception {
        FrameContext.init(RuntimeEnvironment.getApplication());
        initImages();
        File png = File.createTempFile("question", ".png");
        png.deleteOnExit();
        // Only the width, 30, is checked later, so the pixel content does not matter.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        String html = "<img src=\"file://" + png.getAbsolutePath() + "\"/>";
        final TextView body = new TextView(RuntimeEnvironment.getApplication());
        HtmlLoader.load(body, 0, html, body.getContext(), false);
        // The second call comes while the first may still be loading, which is the case being
        // checked.
        HtmlLoader.load(body, 0, html, body.getContext(), false);
        waitUntil(() -> {
            // Reads the first ImageSpan of the current text, whose drawable is cast to
            // ScaledBitmapDrawable to get its source bitmap.
            ImageSpan image = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class)[0];
            return ((ScaledBitmapDrawable) image.getDrawable()).getSourceBitmap().getWidth() == 30;
        });
    }
}
