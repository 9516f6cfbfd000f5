package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.up91.android.exercise.ExerciseTestSupport.COURSE;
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

    private static final long USER = 31701;

    @Test
    public void aWrongQuestionIsFiledUnderACategory() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        AnswerSpreadData catalog = AppClient.INSTANCE.getApi().getSpreadQuestions(COURSE, 0, 2, 0, true).getData()
                .getAnswerSpreadData().getChildren().get(0).getChildren().get(0);
        catalog.setAnswerModle(1);
        Bundle extras = new Bundle();
        extras.putSerializable("ANSWER_SPREAD_DATA", catalog);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushExerciseActivity.class).putExtras(extras);
        final BrushExerciseActivity activity = Robolectric.buildActivity(BrushExerciseActivity.class, intent).setup().get();
        final BrushQuestionExerciseFragment brush = find(activity, BrushQuestionExerciseFragment.class);
        // 1001 answered wrong, then the result's wrong questions opened
        waitUntil(() -> current(brush, BrushQuestionFragment.class) != null);
        choose(current(brush, BrushQuestionFragment.class), 0);
        waitUntil(() -> brush.wrongCount == 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> find(activity, BrushResultFragmentDialog.class) != null
                && find(activity, BrushResultFragmentDialog.class).getView() != null);
        find(activity, BrushResultFragmentDialog.class).getView().findViewById(R.id.rl_error_question).performClick();
        waitUntil(() -> find(activity, CleanErrorQuestionDialog.class) != null
                && find(activity, CleanErrorQuestionDialog.class).currentQuestion != null);
        final CleanErrorQuestionDialog review = find(activity, CleanErrorQuestionDialog.class);
        assertEquals(Collections.singletonList(1001), review.questionIds);

        // not collected yet: the first tap files it as 未分类 (0)
        review.getView().findViewById(R.id.ib_favourite).performClick();
        waitUntil(() -> "0".equals(marks(world).path("1001").asText()));

        // then the categories: 好题 (2)
        review.getView().findViewById(R.id.ib_favourite).performClick();
        ListView categories = (ListView) review.popupWindow.getContentView().findViewById(R.id.lv_collection);
        categories.performItemClick(null, 2, 2);
        waitUntil(() -> "2".equals(marks(world).path("1001").asText()) && review.currentQuestion.getCollectResult() == 2);

        // the last row takes it out of the collection
        review.getView().findViewById(R.id.ib_favourite).performClick();
        categories = (ListView) review.popupWindow.getContentView().findViewById(R.id.lv_collection);
        categories.performItemClick(null, categories.getCount() - 1, categories.getCount() - 1);
        waitUntil(() -> !marks(world).has("1001") && review.currentQuestion.getCollectResult() == -1);
    }

    private static JsonNode marks(ExerciseTestSupport world) {
        return world.exercise.with("marks").with(String.valueOf(USER));
    }
}
