/*
 * Seeds the fake server's marks for USER, then opens CollectExerciseActivity through
 * ExerciseNavigator as the collection list does. It checks which question ids load and where the
 * pager starts. Both tests answer one question, wait for the server history to hold the answer,
 * and open a new activity on the same catalog to see where it resumes. The second test also
 * removes an earlier mark in between, so the resume position must follow the answered question
 * itself and not its old index.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.view.activity.CollectExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.QuestionPages.choose;
import static com.up91.android.exercise.view.fragment.QuestionPages.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The collected questions of a catalog, opened as the collection list opens them: paged through
 * and answered, and opened again after the last one answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectExerciseTest {

    private static final long USER = 31801;

    @Test
    public void collectedQuestionsArePagedAndResumed() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        ObjectNode marks = world.exercise.with("marks").with(String.valueOf(USER));
        // The values are categories; 1061 is marked too, but it is left out of catalog 11's list
        // below.
        marks.put("1001", 2).put("1003", 1).put("1005", 2).put("1061", 3);
        CollectCataloge catalog = new CollectCataloge();
        catalog.setCatalogId(11);
        // With -1, catalog 11 lists its marked questions whatever their value.
        catalog.setMarkResult(-1);

        final CollectExerciseActivity activity = open(catalog);
        final CollectExerciseFragment collect = find(activity, CollectExerciseFragment.class);
        waitUntil(() -> current(collect, CollectQuestionFragment.class) != null);
        // the catalog's collected questions, whatever their category
        assertEquals(Arrays.asList(1001, 1003, 1005), collect.questionIds);
        // With nothing answered, the first opening starts at the first question.
        assertEquals(0, collect.viewPager.getCurrentItem());

        // the first answered (B, right) and its answer sent
        choose(current(collect, CollectQuestionFragment.class), 1);
        waitUntil(() -> world.exercise.with("history").withArray(String.valueOf(USER)).size() == 1);
        collect.viewPager.setCurrentItem(1);
        waitUntil(() -> current(collect, CollectQuestionFragment.class) != null);
        // The new page's questionId confirms the pager moved to 1003.
        assertEquals(1003, current(collect, CollectQuestionFragment.class).questionId);

        // opened again: after the last one answered
        final CollectExerciseFragment again = find(open(catalog), CollectExerciseFragment.class);
        waitUntil(() -> current(again, CollectQuestionFragment.class) != null);
        assertEquals(1, again.viewPager.getCurrentItem());
        // 1005 is still in the list, so the whole catalog loads and not only the questions after
        // the resume point.
        assertTrue(again.questionIds.contains(1005));
    }

    @Test
    public void resumesAfterTheLastAnsweredWhenAnEarlierMarkIsGone() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        ObjectNode marks = world.exercise.with("marks").with(String.valueOf(USER));
        marks.put("1001", 2).put("1003", 1).put("1005", 2).put("1007", 1);
        CollectCataloge catalog = new CollectCataloge();
        catalog.setCatalogId(11);
        catalog.setMarkResult(-1);

        final CollectExerciseFragment collect = find(open(catalog), CollectExerciseFragment.class);
        waitUntil(() -> current(collect, CollectQuestionFragment.class) != null);
        collect.viewPager.setCurrentItem(1);
        waitUntil(() -> current(collect, CollectQuestionFragment.class) != null);
        // Option 1 is answered on 1003; only the resume position matters here, not whether the
        // answer is right.
        choose(current(collect, CollectQuestionFragment.class), 1);
        waitUntil(() -> world.exercise.with("history").withArray(String.valueOf(USER)).size() == 1);

        // the first mark taken away elsewhere: opened again after 1003, now the first
        marks.remove("1001");
        final CollectExerciseFragment again = find(open(catalog), CollectExerciseFragment.class);
        waitUntil(() -> current(again, CollectQuestionFragment.class) != null);
        assertEquals(Arrays.asList(1003, 1005, 1007), again.questionIds);
        // Resuming by old position (index 1 answered, so index 2) would land on 1007; landing on
        // 1005 shows the resume follows 1003 itself.
        assertEquals(1005, current(again, CollectQuestionFragment.class).questionId);
    }

    /**
     * Starts the activity through ExerciseNavigator from a bare activity and rebuilds it from the
     * captured intent, so the extras are exactly the ones the navigator writes.
     */
    private static CollectExerciseActivity open(CollectCataloge catalog) {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExerciseNavigator.startCollectExercise(list, catalog);
        Intent intent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(CollectExerciseActivity.class, intent).setup().get();
    }
}
