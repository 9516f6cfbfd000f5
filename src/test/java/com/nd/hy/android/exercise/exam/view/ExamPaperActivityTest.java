/*
 * Runs one exam end to end in Robolectric. ExamManager starts the paper activity, and the test
 * answers a question and jumps through the answer card. It then opens the summary, has one
 * submission refused, and lets the time-up path submit and open the score screen. A single
 * SampleExam plays both scene roles, so between steps the test toggles submitAccepted and reads
 * submitted on that same object. Almost every click or dialog call is followed by idle, because
 * its effect only shows once the main looper is drained.
 */
package com.nd.hy.android.exercise.exam.view;

import static com.nd.up91.module.exercise.view.PaperActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.SampleExam;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.AnswerCardAdapter;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.widget.OptionItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamPaperActivityTest {

    private ActivityController<ExamPaperActivity> controller;

    /** The exam registers its receivers with the process-wide LocalBroadcastManager until destroyed. */
    @After
    public void destroyExam() {
        controller.destroy();
    }

    @Test
    public void takesAnExamUntilTheTimeIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        SampleExam strategy = new SampleExam();
        ExamManager exams = ExamManager.getInstance();
        exams.setExamScene(strategy, strategy);
        // startExam does not build the activity itself; it starts one. The test takes that intent
        // from the shadow application, so the built activity sees the same extras the manager
        // sent.
        assertTrue(exams.startExam(app, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PaperStatus.NEW_PAPER, intent.getSerializableExtra("BkeyExerciseStatus"));
        controller = Robolectric.buildActivity(ExamPaperActivity.class, intent).setup();
        ExamPaperActivity activity = controller.get();
        idle();
        Paper paper = exams.getExamScene().getCurrentPaper();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_paper_body);

        // answer the first question, then go to the third through the answer card
        assertEquals("1+1=?", text(page(activity), R.id.tv_question_body));
        // Option index 1 is the second option of the first question. Only this question gets
        // answered, which is why the confirm dialog later counts 3 of the 4 questions as
        // unanswered.
        option(page(activity), 1).findViewById(R.id.vw_topview).performClick();
        AnswerCardPopup card = exams.getExamCardPopupWindow(activity, pager);
        // The card's item view for position 2 is built directly from an AnswerCardAdapter rather
        // than by showing the popup. Clicking it moves the pager to item 2, the third question.
        View third = new AnswerCardAdapter(activity, paper, card).getView(2, null, pager);
        third.performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("The sky is green.", text(page(activity), R.id.tv_question_body));

        exams.showPaperSummary(app);
        idle();
        DefaultExamSummaryDialog summary = dialog(activity, DefaultExamSummaryDialog.class);
        assertEquals("Answer all four questions in time.", text(summary.getView(), R.id.tv_tip_content));
        summary.dismiss();

        // submitting asks first; a refused submission only tells so and keeps the exam open
        strategy.submitAccepted = false;
        exams.showCommitExamDialog(app);
        idle();
        DefaultSubmitConfirmDialog confirm = dialog(activity, DefaultSubmitConfirmDialog.class);
        assertEquals("您还有 3 道题未作答，确定交卷吗？", text(confirm.getView(), R.id.tv_dialog_content));
        // The right button confirms the submission. assertSame then checks that the strategy
        // received the very Paper object the scene holds.
        confirm.getView().findViewById(R.id.tv_right_button).performClick();
        idle();
        assertSame(paper, strategy.submitted);
        assertEquals("交卷失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        // when the time is up the exam closes on the score
        strategy.submitAccepted = true;
        exams.showExamTimeupDialog(app);
        idle();
        DefaultExamTimeupTipsDialog timeUp = dialog(activity, DefaultExamTimeupTipsDialog.class);
        assertEquals("考试时间已到，试卷已自动提交", text(timeUp.getView(), R.id.tv_dialog_content));
        // The left button closes the time-up dialog. With submitAccepted now true, the activity
        // starts ScoreActivity with the same Paper under BkeyPaper and finishes itself.
        timeUp.getView().findViewById(R.id.tv_left_button).performClick();
        idle();
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertSame(paper, score.getSerializableExtra("BkeyPaper"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the tasks queued on the main looper, so posted view updates and dialogs take effect
     * before the next lookup.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pager can keep several body fragments attached at once, so the one whose
     * BkeyPaperPosition argument equals the current item is chosen. If none matches, an
     * AssertionError naming the position is thrown.
     */
    static View page(ExamPaperActivity activity) {
        int current = ((ViewPager) activity.findViewById(R.id.vp_paper_body)).getCurrentItem();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamPaperBodyPageFragment
                    && fragment.getArguments().getInt("BkeyPaperPosition") == current) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + current);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * index counts the option group's child views from 0, so 1 means the second option; the cast
     * fails if that child is not an OptionItemView.
     */
    static OptionItemView option(View root, int index) {
        ViewGroup options = (ViewGroup) root.findViewById(R.id.oig_question_opts);
        return (OptionItemView) options.getChildAt(index);
    }
}
