/*
 * Runs the exercise views under Robolectric with SamplePaper in both roles given to
 * ExerciseManager. Each test starts the exercise, opens PaperActivity from the intent that call
 * recorded, and drives pages, answer card, exit and submit dialogs through the manager's calls and
 * view clicks. The main looper is drained after each step so posted work finishes before the
 * checks. Helpers at the end find the current page, its option views and shown dialogs by walking
 * fragments and view trees.
 */
package com.nd.up91.module.exercise.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.SamplePaper;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.utils.ClickableImageSpan;
import com.nd.up91.module.exercise.utils.HtmlImageDrawable;
import com.nd.up91.module.exercise.view.widget.OptionItemView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaperActivityTest {

    /** Papers register their receivers with the process-wide LocalBroadcastManager until destroyed. */
    static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Without this, a later test's broadcasts would also reach activities left from earlier tests.
     */
    @After
    public void destroyOpened() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    @Test
    public void answersAPaperPageByPageAndSubmitsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SamplePaper strategy = new SamplePaper();
        // The same object serves both roles passed to setExerciseScene.
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        // startExercise leaves an activity intent on the application, which open then turns into a
        // running PaperActivity.
        assertTrue(ExerciseManager.INSTANCE.startExercise(app));
        PaperActivity activity = open(app);
        Paper paper = activity.exerciseScene.getCurrentPaper();
        // The first status the strategy receives is 0.
        assertEquals(Integer.valueOf(0), strategy.statuses.get(0));
        assertEquals("Sample paper", text(activity.exerciseScene.getHeaderBar(), R.id.tv_header_title));
        assertTrue(paper.isGetAllQuestion());

        // single choice: B, then multiple choice: A and C, then judgement: 错, then a typed answer
        assertEquals("1+1=?", text(page(activity), R.id.tv_question_body));
        // Index 1 is the second option, 2, so the stored answer becomes B.
        tap(options(page(activity)).get(1));
        ExerciseManager.INSTANCE.setPaperNextPosition(app);
        idle();
        assertEquals("Even numbers?", text(page(activity), R.id.tv_question_body));
        // Indexes 0 and 2 select 2 and 4, stored as AC.
        tap(options(page(activity)).get(0));
        tap(options(page(activity)).get(2));
        ExerciseManager.INSTANCE.setPaperNextPosition(app);
        idle();
        // On the judgement page, index 1 is stored as 错.
        tap(options(page(activity)).get(1));
        // Jumps by index to page 3, the brief question.
        ExerciseManager.INSTANCE.setPaperPosition(app, 3);
        idle();
        ((EditText) page(activity).findViewById(R.id.et_question_result)).setText("hi there");
        // Text typed in the brief question's field is stored at once, so all four answers read
        // back in qid order.
        assertEquals("B|AC|错|hi there", answers(paper));

        // the answer card shows every question and jumps back to the first one
        ExerciseManager.INSTANCE.showExerciseCard(app);
        idle();
        DefaultExerciseCardDialog card = (DefaultExerciseCardDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DefaultExerciseCardDialog.TAG);
        // The dialog is found by its TAG, and the grid inside holds one cell per question.
        StickyGridHeadersGridView grid = (StickyGridHeadersGridView) card.getView().findViewById(R.id.gv_card_list);
        assertEquals(4, card.adapter.getCount());
        // A click on cell 0 moves the pager back to the first page.
        grid.performItemClick(null, 0, 0);
        idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_paper_body)).getCurrentItem());

        // leaving asks first; cancelling keeps the paper open
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // The back key went straight to onKeyDown, which shows the exit dialog rather than
        // finishing.
        DefaultExitConfirmDialog exit = dialog(activity, DefaultExitConfirmDialog.class);
        assertEquals("您已作答4道题，确定退出吗？", text(exit.getView(), R.id.tv_dialog_content));
        // The left button cancels, so the activity is not finishing.
        exit.getView().findViewById(R.id.tv_left_button).performClick();
        idle();
        assertTrue(!activity.isFinishing());

        // submitting asks first, then hands the answered paper to the strategy and opens the score
        ExerciseManager.INSTANCE.showCommitExerciseDialog(app);
        idle();
        DefaultSubmitConfirmDialog submit = dialog(activity, DefaultSubmitConfirmDialog.class);
        assertEquals("您已答完所有题目，确定交卷吗？", text(submit.getView(), R.id.tv_dialog_content));
        // The right button confirms; since submitAccepted is true, the strategy gets the same
        // paper, ScoreActivity is started with it under BkeyPaper, and the paper activity
        // finishes.
        submit.getView().findViewById(R.id.tv_right_button).performClick();
        idle();
        assertEquals(paper, strategy.submitted);
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(paper, score.getSerializableExtra("BkeyPaper"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedSubmissionKeepsThePaperOpen() {
        Application app = RuntimeEnvironment.getApplication();
        SamplePaper strategy = new SamplePaper();
        // A false submit result must leave the activity open and show the failure toast.
        strategy.submitAccepted = false;
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        ExerciseManager.INSTANCE.startExercise(app);
        PaperActivity activity = open(app);

        // nothing answered: no confirmation, only a toast
        ExerciseManager.INSTANCE.showCommitExerciseDialog(app);
        idle();
        assertEquals("您还没有作答，不能交卷", ShadowToast.getTextOfLatestToast());
        // Calling commitExerciseResult directly skips the confirmation that an empty paper would
        // refuse, so this refusal comes from the strategy.
        ExerciseManager.INSTANCE.commitExerciseResult(app);
        idle();
        assertEquals("交卷失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aTypedAnswerIsShownAgainWhenItsPageComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        SamplePaper strategy = new SamplePaper();
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        ExerciseManager.INSTANCE.startExercise(app);
        PaperActivity activity = open(app);
        Paper paper = activity.exerciseScene.getCurrentPaper();

        // Page 3 is the brief question; going to page 0 and back makes its page show the stored
        // answer again, which the assertion checks.
        ExerciseManager.INSTANCE.setPaperPosition(app, 3);
        idle();
        ((EditText) page(activity).findViewById(R.id.et_question_result)).setText("hi");
        ExerciseManager.INSTANCE.setPaperPosition(app, 0);
        idle();
        ExerciseManager.INSTANCE.setPaperPosition(app, 3);
        idle();
        EditText editor = (EditText) page(activity).findViewById(R.id.et_question_result);
        assertEquals("hi", editor.getText().toString());
        // Appending in the field updates the stored answer with no further step.
        editor.append(" there");
        assertEquals("hi there", paper.getUserAnswerByQid(paper.getQuestionIds().get(3)).getAnswer());
    }

    @Test
    public void aDismissedAnswerCardIsNotBuiltWhenTheQuestionsArrive() {
        Application app = RuntimeEnvironment.getApplication();
        SamplePaper strategy = new SamplePaper();
        ExerciseManager.INSTANCE.setExerciseScene(strategy, strategy);
        ExerciseManager.INSTANCE.startExercise(app);
        PaperActivity activity = open(app);
        activity.exerciseScene.getCurrentPaper().setIsGetAllQuestion(false);
        AnswerCardPopup card = ExerciseManager.INSTANCE.getExerciseCardPopupWindow(activity,
                activity.findViewById(R.id.vp_paper_body));
        View cell = new View(activity);
        cell.setId(R.id.tv_card_item);
        cell.setTag(0);
        // A bare View with the cell id and position tag 0 goes to the card's click handler, as a
        // tapped cell would.
        card.onClick(cell);

        ExerciseManager.INSTANCE.getAllQuestionSuccess(app, true);
        idle();
        // After the all-questions callback, the card's loading view stays visible.
        assertEquals(View.VISIBLE, card.loadingView.getVisibility());
    }

    @Test
    public void aLightBoxRecreatedWithItsScreenCloses() {
        // The light box is shown in a plain FragmentActivity, kept in opened so it too is
        // destroyed after the test.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(screen);
        // An anonymous subclass whose initializer attaches a 40 by 20 bitmap to the drawable.
        HtmlImageDrawable image = new HtmlImageDrawable() {{
            attachBitmap(screen.get(), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 10);
        }};
        new ClickableImageSpan(new ImageSpan(image), screen.get()).onClick(null);
        idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment"));
        // After recreate, the fragment manager holds no light box with that tag.
        screen.recreate();
        idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment"));
    }

    /**
     * Must follow startExercise, since the intent comes from the application's record of started
     * activities; the controller is kept for destroyOpened.
     */
    static PaperActivity open(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PaperActivity> controller = Robolectric.buildActivity(PaperActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Runs every task queued on the main looper, so posted UI work is done before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the given class the activity shows (its dialogs). */
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that class, and throws an AssertionError when none is
        // attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page fragment at the pager's current item. */
    public static View page(PaperActivity activity) {
        // The pager keeps neighbouring pages alive, so the page is matched by its
        // BkeyPaperPosition argument against the current item.
        int current = ((ViewPager) activity.findViewById(R.id.vp_paper_body)).getCurrentItem();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PaperBodyPageFragment
                    && fragment.getArguments().getInt("BkeyPaperPosition") == current) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + current);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void tap(OptionItemView option) {
        // The click is sent to the option's vw_topview child, not to the option view itself.
        option.findViewById(R.id.vw_topview).performClick();
    }

    /**
     * Depth-first in child order, so the indexes follow the order the options appear in the layout
     * tree.
     */
    public static List<OptionItemView> options(View root) {
        List<OptionItemView> found = new ArrayList<OptionItemView>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<OptionItemView> found) {
        // An OptionItemView is collected without looking inside it for nested ones.
        if (view instanceof OptionItemView) {
            found.add((OptionItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static String answers(Paper paper) {
        StringBuilder builder = new StringBuilder();
        for (Integer qid : paper.getQuestionIds()) {
            // The separator is added whenever the builder is not empty; a null answer is appended
            // as the text null.
            builder.append(builder.length() == 0 ? "" : "|").append(paper.getUserAnswerByQid(qid).getAnswer());
        }
        return builder.toString();
    }
}
