/*
 * Seeds two wrong answers into the fake server's history for USER. It then opens
 * ErrorQuestionExerciseActivity through ExerciseNavigator as the wrong-question book does, answers
 * the first question right, and taps the mastered button. The question's error type is read at
 * each step: 1 before answering, 2 after the right answer, 3 once marked mastered. The server side
 * is checked through the mastered array the fakes keep for USER.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong questions redone, opened as the wrong-question book opens them: those not mastered yet
 * are answered again, and one is marked mastered ("I can do it now").
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorQuestionExerciseTest {

    /**
     * User number; the fakes key this user's history and mastered lists by it.
     */
    private static final long USER = 31501;

    @Test
    public void wrongQuestionsAreRedoneAndOneMarkedMastered() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        // 1001 (answer B) and 1002 (answer C) were answered wrong
        ArrayNode history = world.exercise.with("history").withArray(String.valueOf(USER));
        // Each entry has the shape of an answer record: question, serial id, seconds spent, time
        // and chosen options; A is wrong for both questions.
        history.addObject().put("QuestionId", 1001).put("SerialId", "brush-90").put("CostSeconds", 10).put("Time", 0)
                .putArray("Answers").add("A");
        history.addObject().put("QuestionId", 1002).put("SerialId", "brush-90").put("CostSeconds", 10).put("Time", 0)
                .putArray("Answers").add("A");

        ErrowQuestionKnowledge notMastered = new ErrowQuestionKnowledge();
        notMastered.setCatalogId(-1);
        notMastered.setType(1);
        FragmentActivity book = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The navigator starts the activity from a bare activity; the captured intent then builds
        // the real one, so the extras are the navigator's.
        ExerciseNavigator.startErrorQuestionExercise(book, notMastered);
        Intent intent = shadowOf(book).getNextStartedActivity();
        final ErrorQuestionExerciseActivity activity = Robolectric.buildActivity(ErrorQuestionExerciseActivity.class, intent)
                .setup().get();
        final ErrorQuestionExerciseFragment exercise = find(activity, ErrorQuestionExerciseFragment.class);
        waitUntil(() -> current(exercise, ErrorQuestionFragment.class) != null);
        // Both wrongly answered questions are listed.
        assertEquals(Arrays.asList(1001, 1002), exercise.questionIds);

        // answered right now: the explanation and the "I can do it now" button show
        final ErrorQuestionFragment page = current(exercise, ErrorQuestionFragment.class);
        assertEquals(1, page.question.getErrorQuestionType());
        // Option 1 (B) is right for 1001.
        choose(page, 1);
        // The layout turns visible once the right answer is checked; the error type changes to 2
        // at the same time.
        waitUntil(() -> page.questionIsOkLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, page.question.getErrorQuestionType());

        // marked mastered on the server, and the question leaves the wrong-question book
        page.questionIsOkLayout.performClick();
        waitUntil(() -> page.question.getUserAnswer().isSetIWill());
        // The fakes' mastered array for USER now starts with 1001.
        assertEquals(1001, world.exercise.with("mastered").withArray(String.valueOf(USER)).get(0).asInt());
        assertEquals(3, page.question.getErrorQuestionType());
    }
}
