/*
 * Tests a smart exercise end to end. openBank starts it the way the bank page does and builds the
 * SmartExerciseActivity from the recorded intent once its questions have loaded. The first test
 * answers and commits, checks the saved answers in the fake data under the exercise's serial, then
 * follows the started intents to the statistics page and on to the explanation run. The second
 * test taps the favourite button and looks for the shown question among the user's stored marks.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseEvaluationResultActivity;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.up91.android.exercise.view.RaceScreens.forgetEarlierScreens;
import static com.up91.android.exercise.view.PracticeScreens.draw;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.answer;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.commit;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A smart exercise of a question bank, as the bank page opens it: answered on its clock, saved in
 * one batch; then its statistics (drawn as on a device), and its questions again with their
 * explanations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartExerciseTest {

    @Before
    public void setUp() throws Exception {
        // JUnit calls RaceScreens.forgetEarlierScreens before each test here as well.
        forgetEarlierScreens();
    }

    /** The smart exercise of a bank, opened as the bank page opens it, once its questions are in. */
    static ActivityController<SmartExerciseActivity> openBank(int bankId, int size) throws Exception {
        // This host only records the start request; Robolectric does not launch the started
        // activity by itself.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartExerciseData data = new SmartExerciseData();
        data.setBankId(bankId);
        data.setExerciseType(ExerciseType.RACE_NORMAL_RESPONSE);
        ExerciseNavigator.startSmartExercise(host, data);
        // The intent startSmartExercise recorded is replayed to build the real exercise screen.
        ActivityController<SmartExerciseActivity> screen = Robolectric.buildActivity(SmartExerciseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final SmartExerciseFragment exercise = find(screen.get(), SmartExerciseFragment.class);
        // Returns only once exactly size question ids are loaded, so callers can index into
        // questionIds.
        waitUntil(() -> exercise.questionIds.size() == size);
        return screen;
    }

    @Test
    public void aSmartExerciseIsSavedInABatchThenShowsItsStatisticsAndAnalysis() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31106);
        initImages();
        // The expected question count comes from the fake data, so this test follows whatever the
        // fixture holds.
        int size = world.exercise.path("smart_size").asInt();
        ActivityController<SmartExerciseActivity> screen = openBank(1, size);
        final SmartExerciseFragment exercise = find(screen.get(), SmartExerciseFragment.class);
        // the clock counts the time spent
        assertTrue(exercise.timer.isRunning());

        // The first id is kept so the saved answers and the later review can be matched against
        // it.
        int first = exercise.questionIds.get(0);
        answer(page(exercise));
        // Answering moves the pager on to item 1, which shows the answer was taken.
        waitUntil(() -> exercise.viewPager.getCurrentItem() == 1);
        commit(exercise);
        // The activity finishes after the commit, and only then is the saved serial read.
        waitUntil(screen.get()::isFinishing);
        String serial = exercise.serial;
        // The answers are keyed by question id as a string. with() adds empty nodes for a missing
        // path, so an unsaved serial fails the assertion below instead of throwing.
        JsonNode saved = world.exercise.with("serials").with(serial).path("Answers");
        assertTrue(saved.has(String.valueOf(first)));

        // the statistics of the serial
        Intent resultPage = shadowOf(screen.get()).getNextStartedActivity();
        // The result page is built from the intent the finishing exercise started.
        final SmartExerciseEvaluationResultActivity result = Robolectric.buildActivity(
                SmartExerciseEvaluationResultActivity.class, resultPage).setup().get();
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_smart_result);
        // The result rows bind asynchronously, so the first child is read only once one exists.
        waitUntil(() -> list.getChildCount() > 0);
        View rate = list.getChildAt(0);
        String answered = ((TextView) rate.findViewById(R.id.tv_correct_question_count)).getText().toString();
        // The assertion message is the text itself, and it must end in the total count followed by
        // 题.
        assertTrue(answered, answered.endsWith(size + "题"));
        // This renders the whole window with native graphics, as the class's GraphicsMode asks.
        draw(result.getWindow().getDecorView());

        // all the explanations: the same questions, with no clock
        result.findViewById(R.id.rl_all_analysis).performClick();
        Intent analysis = shadowOf(result).getNextStartedActivity();
        SmartExerciseData explained = (SmartExerciseData) analysis.getBundleExtra("EXERCISE_ACTIVITY_INTENT")
                .getSerializable("SMART_EXERCISE_DATA");
        // The explanation run is opened by changing the type of the same SmartExerciseData.
        assertEquals(ExerciseType.RACE_ALL_EXPLAIN, explained.getExerciseType());
        // screen is reused for the review, so the exercise's controller is no longer referenced
        // after this.
        screen = Robolectric.buildActivity(SmartExerciseActivity.class, analysis).setup();
        final SmartExerciseFragment review = find(screen.get(), SmartExerciseFragment.class);
        waitUntil(() -> review.questionIds.size() == size);
        assertFalse(review.timer.isShown());
        // The review keeps the question order of the run it explains.
        assertEquals(first, (int) review.questionIds.get(0));
    }

    @Test
    public void theFavouriteButtonMarksTheQuestionShown() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31107);
        int size = world.exercise.path("smart_size").asInt();
        ActivityController<SmartExerciseActivity> screen = openBank(1, size);
        final SmartExerciseFragment exercise = find(screen.get(), SmartExerciseFragment.class);
        page(exercise);
        // the next page is loaded beside it
        final BaseRaceQuestionFragment next = (BaseRaceQuestionFragment) exercise.pagerAdapter
                .instantiateItem(exercise.viewPager, 1);
        // The test waits for both the neighbouring page and the current question to load before
        // the favourite tap reads them.
        waitUntil(() -> next.question != null && exercise.currentQuestion != null);

        exercise.headerView.findViewById(R.id.ib_favourite).performClick();
        // Marks are stored under the user id given to ExerciseTestSupport, as a string.
        final JsonNode marks = world.exercise.with("marks").with("31107");
        waitUntil(() -> marks.size() > 0);
        // The failure message prints all the marks so a wrong key can be seen.
        assertTrue(marks.toString(), marks.has(String.valueOf(exercise.questionIds.get(0))));
    }
}
