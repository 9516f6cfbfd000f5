/*
 * Answers 1001 wrong on a brush page, leaves it for the result dialog, and opens the dialog of its
 * wrong questions. It then taps the favourite button three times. The first tap files 1001 under
 * category 0, row 2 of the popup moves it to category 2, and the popup's last row takes it out.
 * After each step it waits on the marks the fake server keeps for USER, and after the last two
 * also on the question's collect result. Opening, fetching the catalog and leaving all go through
 * BrushExerciseTest's helpers.
 */
package com.up91.android.exercise.view.fragment;

import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.QuestionPages.choose;
import static com.up91.android.exercise.view.fragment.QuestionPages.current;
import static org.junit.Assert.assertEquals;

/**
 * The wrong questions of a brush page reviewed, opened from the brush result: a question is filed
 * under a collect category, moved to another and taken out again.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanErrorQuestionDialogTest {

    /**
     * User number; the fake server keys its marks by it.
     */
    private static final long USER = 31701;

    @Test
    public void aWrongQuestionIsFiledUnderACategory() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        final BrushExerciseActivity activity = BrushExerciseTest.open(
                BrushExerciseTest.spread().getChildren().get(0).getChildren().get(0));
        final BrushQuestionExerciseFragment brush = find(activity, BrushQuestionExerciseFragment.class);
        // 1001 answered wrong, then the result's wrong questions opened
        waitUntil(() -> current(brush, BrushQuestionFragment.class) != null);
        // Option index 0 (A) is wrong for 1001.
        choose(current(brush, BrushQuestionFragment.class), 0);
        waitUntil(() -> brush.wrongCount == 1);
        // rl_error_question on the result dialog opens the dialog of wrong questions.
        BrushExerciseTest.leave(activity).getView().findViewById(R.id.rl_error_question).performClick();
        // Waits until the dialog's current question is loaded, because the favourite button acts
        // on it.
        waitUntil(() -> find(activity, CleanErrorQuestionDialog.class) != null
                && find(activity, CleanErrorQuestionDialog.class).currentQuestion != null);
        final CleanErrorQuestionDialog review = find(activity, CleanErrorQuestionDialog.class);
        // Only the one wrong answer is listed.
        assertEquals(Collections.singletonList(1001), review.questionIds);

        // not collected yet: the first tap files it as 未分类 (0)
        review.getView().findViewById(R.id.ib_favourite).performClick();
        // path() returns a missing node for an absent key without throwing, so the check simply
        // fails until the mark exists.
        waitUntil(() -> "0".equals(marks(world).path("1001").asText()));

        // then the categories: 好题 (2)
        review.getView().findViewById(R.id.ib_favourite).performClick();
        ListView categories = (ListView) review.popupWindow.getContentView().findViewById(R.id.lv_collection);
        // Clicks the row at position 2, id 2.
        categories.performItemClick(null, 2, 2);
        waitUntil(() -> "2".equals(marks(world).path("1001").asText()) && review.currentQuestion.getCollectResult() == 2);

        // the last row takes it out of the collection
        review.getView().findViewById(R.id.ib_favourite).performClick();
        // The list is looked up again in the popup opened by this tap.
        categories = (ListView) review.popupWindow.getContentView().findViewById(R.id.lv_collection);
        // The last row is found from the count, so the check holds however many categories sit
        // above it.
        categories.performItemClick(null, categories.getCount() - 1, categories.getCount() - 1);
        // Taken out: the key is gone from the server's marks and the collect result is -1.
        waitUntil(() -> !marks(world).has("1001") && review.currentQuestion.getCollectResult() == -1);
    }

    /**
     * with() creates this user's marks object if it is missing.
     */
    private static JsonNode marks(ExerciseTestSupport world) {
        return world.exercise.with("marks").with(String.valueOf(USER));
    }
}
