/*
 * Drives one mock paper through `PaperExerciseActivity` for user 31105, with
 * `forgetEarlierScreens` run before the test. `open` starts the paper from the host through
 * `ExerciseNavigator` and builds the activity from the recorded intent, and `exercise` waits until
 * ten question ids have loaded. The test answers with `RaceExerciseTest`'s helpers, tears the
 * screen down, and reopens it with the continue type. It then commits, checks the world's
 * `paper_results`, and builds the result activity from the intent the finishing screen starts.
 * Last it checks the join count, score, rank and the retry intent.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.activity.PaperEvaluationResultActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;
import com.up91.android.exercise.view.common.CommonNotifyDialogFragment;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.up91.android.exercise.view.RaceScreens.forgetEarlierScreens;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.answer;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.commit;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.page;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mock paper opened from the paper list: answered against its time, left and resumed, handed in
 * batch by batch; then its score, statistics and rank, and a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperExerciseTest {

    @Before
    public void setUp() throws Exception {
        forgetEarlierScreens();
    }

    /**
     * Set by the test before `open` is called; `open` starts activities from it.
     */
    private FragmentActivity host;

    private ActivityController<PaperExerciseActivity> open(Paper paper, ExerciseType type) {
        ExerciseNavigator.startPaperExercise(host, paper, type);
        // The navigator only records an intent on the host; the activity is built from it and
        // taken through its `setup` lifecycle.
        return Robolectric.buildActivity(PaperExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static PaperExerciseFragment exercise(ActivityController<PaperExerciseActivity> screen) throws Exception {
        final PaperExerciseFragment fragment = find(screen.get(), PaperExerciseFragment.class);
        // The screen is used only once all ten question ids are loaded.
        waitUntil(() -> fragment.questionIds.size() == 10);
        return fragment;
    }

    @Test
    public void aPaperIsAnsweredOnItsTimeResumedHandedInAndScored() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31105);
        initImages();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first entry of the world's `papers` array is bound to `Paper` through Jackson's tree
        // binding.
        Paper paper = new ObjectMapper().treeToValue(world.exercise.withArray("papers").get(0), Paper.class);

        ActivityController<PaperExerciseActivity> screen = open(paper, ExerciseType.RACE_NORMAL_RESPONSE);
        PaperExerciseFragment exercise = exercise(screen);
        // the paper's 30 minutes count down
        assertTrue(exercise.timer.isRunning());
        // The countdown is in seconds: above 29*60 = 1740 means less than a minute of the 30 has
        // been used.
        assertTrue(exercise.timer.getCountDownTime() > 29 * 60);
        int first = exercise.questionIds.get(0);
        // Answering moves the pager on to index 1, which the resume is expected to restore.
        answer(page(exercise));
        waitUntil(() -> exercise.viewPager.getCurrentItem() == 1);
        // Taking the screen through pause, stop and destroy leaves it as a user quitting would.
        screen.pause().stop().destroy();

        // resumed from the list: at the question reached, with the time that was left
        screen = open(paper, ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
        PaperExerciseFragment resumed = exercise(screen);
        waitUntil(() -> resumed.viewPager.getCurrentItem() == 1);
        // The remaining time may not exceed the full 1800 seconds.
        assertTrue(resumed.timer.getCountDownTime() <= 30 * 60);

        // handed in: the server scores it, and the result page opens
        commit(resumed);
        // Results are keyed by paper id 601, then by user id; `with` returns the live object node,
        // so the poll sees the server's later writes.
        JsonNode attempt = world.exercise.with("paper_results").with("601").with("31105");
        waitUntil(() -> attempt.path("Submitted").asBoolean());
        // Answers are keyed by question id as a string.
        assertTrue(attempt.path("Answers").has(String.valueOf(first)));
        // The exercise screen finishes after handing in, and the intent it started is the result
        // page.
        waitUntil(screen.get()::isFinishing);
        Intent resultPage = shadowOf(screen.get()).getNextStartedActivity();
        final PaperEvaluationResultActivity result = Robolectric.buildActivity(PaperEvaluationResultActivity.class,
                resultPage).setup().get();
        final PaperEvaluationAnalysysFragment analysis = find(result, PaperEvaluationAnalysysFragment.class);
        waitUntil(() -> analysis.adapter != null && analysis.recyclerView.getChildCount() > 1);
        int takers = 0;
        // Counts every submitted taker of paper 601, this user included, for the expected
        // join-count text.
        for (JsonNode taker : world.exercise.with("paper_results").with("601")) {
            takers += taker.path("Submitted").asBoolean() ? 1 : 0;
        }
        TextView joined = (TextView) analysis.recyclerView.getChildAt(1).findViewById(R.id.tv_paper_join_count);
        assertEquals(analysis.getString(R.string.total_join_count, takers), joined.getText().toString());
        String score = ((TextView) result.findViewById(R.id.tv_paper_evaluation_score)).getText().toString();
        assertTrue(score.length() > 0);

        // the rank lists the takers, the user among them
        result.headerTabGroup.check(R.id.rb_rank);
        final PaperRankFragment rank = find(result, PaperRankFragment.class);
        waitUntil(() -> rank.rankAdapter != null && rank.rankRecyclerView.getChildCount() > 0);
        assertTrue(rank.myRankLayout.isShown());
        // The rank can show a score such as "8.0"; stripping ".0" gives "8", to match the result
        // page's score text.
        assertEquals(score, rank.rightCountText.getText().toString().replace(".0", ""));

        // a retry asks first, then opens the paper afresh
        analysis.retryText.performClick();
        // A retry first shows a confirm dialog; only its positive button starts the new attempt.
        shown(result, CommonNotifyDialogFragment.class).getView().findViewById(R.id.tv_positive).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(PaperExerciseActivity.class.getName(), again.getComponent().getClassName());
        // The retry opens with the fresh-attempt type, not the continue type, stored in the bundle
        // under `EXERCISE_ACTIVITY_INTENT`.
        assertEquals(ExerciseType.RACE_NORMAL_RESPONSE,
                again.getBundleExtra("EXERCISE_ACTIVITY_INTENT").getSerializable("EXERCISE_TYPE"));
    }
}
