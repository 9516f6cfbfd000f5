/*
 * Opens BrushExerciseActivity the way the catalog list does and answers two questions: 1001 right,
 * 1002 wrong. It then checks the counts, the answer card, the result dialog shown after the back
 * key, and the catalog's counts fetched again from the API. Every step waits on the main looper
 * through waitUntil, because answers are checked, sent and counted later. open, leave and spread
 * are package-visible, and CleanErrorQuestionDialogTest calls them too. The expected data (60
 * questions, first id 1001) comes from the server fakes set up for USER.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.adapter.AnswerCardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.up91.android.exercise.ExerciseTestSupport.COURSE;
import static com.up91.android.exercise.view.PracticeScreens.draw;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static com.up91.android.exercise.view.fragment.QuestionPages.choose;
import static com.up91.android.exercise.view.fragment.QuestionPages.current;
import static com.up91.android.exercise.view.fragment.RaceExerciseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Brushing a catalog, opened as the catalog list opens it: a page of 50 of its questions not
 * answered yet, each answer checked and counted, the answer card, the result dialog on leaving
 * (drawn as on a device), and the catalog's counts refreshed on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushExerciseTest {

    /**
     * User number for the server fakes; the server history keys this user's answers by it.
     */
    private static final long USER = 31601;

    @Test
    public void aCatalogIsBrushedInPagesAndItsResultShown() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        // 会计要素 (60 questions), its questions not answered yet
        AnswerSpreadData catalog = spread().getChildren().get(0).getChildren().get(0);
        assertEquals(60, catalog.getTotalCount());
        final BrushExerciseActivity activity = open(catalog);
        final BrushQuestionExerciseFragment brush = find(activity, BrushQuestionExerciseFragment.class);
        waitUntil(() -> current(brush, BrushQuestionFragment.class) != null);
        // Only 50 of the catalog's 60 questions are loaded into the page.
        assertEquals(50, brush.questionIds.size());
        assertEquals(1001, (int) brush.questionIds.get(0));

        // 1001 right (B), 1002 wrong: checked, sent, counted
        choose(current(brush, BrushQuestionFragment.class), 1);
        // rightCount changes only after the answer is checked, so the test waits for it.
        waitUntil(() -> brush.rightCount == 1);
        // The second page gets a new question fragment; current must find it before choose can act
        // on it.
        brush.viewPager.setCurrentItem(1);
        waitUntil(() -> current(brush, BrushQuestionFragment.class) != null);
        // Option index 0 (A) is wrong for 1002.
        choose(current(brush, BrushQuestionFragment.class), 0);
        // Waits for both the wrong count and the server history holding two answers, so the later
        // checks see both answers sent.
        waitUntil(() -> brush.wrongCount == 1 && history(world).size() == 2);
        assertEquals("1%", brush.percentView.getText().toString());
        // The label is built from the race count string with the number 1.
        assertEquals(brush.getString(R.string.race_total_subject_count, 1), brush.wrongCountView.getText().toString());

        // the answer card lists the page's questions, the two answered
        brush.headerView.findViewById(R.id.ib_answer_card).performClick();
        final AnswerCardDialogFragment card = shown(activity, AnswerCardDialogFragment.class);
        waitUntil(() -> card.getView().findViewById(R.id.gv_answer_sheet) != null);
        // The adapter has one item per question of the page, in page order.
        AnswerCardAdapter cards = (AnswerCardAdapter) ((GridView) card.getView().findViewById(R.id.gv_answer_sheet)).getAdapter();
        assertEquals(50, cards.getCount());
        assertEquals(AnswerState.RIGHT, cards.getAnswerCardItem(0).answerState);
        assertEquals(AnswerState.WRONG, cards.getAnswerCardItem(1).answerState);
        // A question not answered yet has a null state, not an AnswerState value.
        assertNull(cards.getAnswerCardItem(2).answerState);
        // The card is closed, and the test waits for it to be gone before leaving the page.
        card.getView().findViewById(R.id.ib_back).performClick();
        waitUntil(() -> find(activity, AnswerCardDialogFragment.class) == null);

        // leaving shows the result: one right, one wrong
        BrushResultFragmentDialog result = leave(activity);
        // With native graphics mode, drawing the decor view into a bitmap runs real layout and
        // drawing, so an error in drawing the dialog surfaces here.
        draw(result.getDialog().getWindow().getDecorView());
        assertEquals("1", ((TextView) result.getView().findViewById(R.id.tv_correct_answer)).getText().toString());
        assertEquals("1", ((TextView) result.getView().findViewById(R.id.tv_error_answer)).getText().toString());

        // ending closes the exercise; the catalog's counts now hold the two answers
        result.getView().findViewById(R.id.tv_end_answer).performClick();
        waitUntil(activity::isFinishing);
        // Fetched again from the API, so the counts come from the server and not from the catalog
        // object that was opened.
        AnswerSpreadData after = spread().getChildren().get(0).getChildren().get(0);
        // Two answered, one of them right, matching the two choices above.
        assertEquals(2, after.getAnswerCount());
        assertEquals(1, after.getAnswerRightCount());
        assertTrue(history(world).toString().contains("\"QuestionId\":1002"));
    }

    /** Opens the brush page of the catalog as the catalog list does. */
    static BrushExerciseActivity open(AnswerSpreadData catalog) {
        // Sets answer mode 1 on the caller's own catalog object before it is put into the extras.
        catalog.setAnswerModle(1);
        Bundle extras = new Bundle();
        // The whole catalog is sent as a serializable extra under ANSWER_SPREAD_DATA.
        extras.putSerializable("ANSWER_SPREAD_DATA", catalog);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushExerciseActivity.class).putExtras(extras);
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // exist on return.
        return Robolectric.buildActivity(BrushExerciseActivity.class, intent).setup().get();
    }

    /** Leaves the brush page with the back key; the result dialog it shows, once shown. */
    static BrushResultFragmentDialog leave(final BrushExerciseActivity activity) throws Exception {
        // The back key goes straight to onKeyDown, which is expected to show the result dialog
        // instead of closing the page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waits for both the fragment and its view, because callers read views from it at once.
        waitUntil(() -> find(activity, BrushResultFragmentDialog.class) != null
                && find(activity, BrushResultFragmentDialog.class).getView() != null);
        return find(activity, BrushResultFragmentDialog.class);
    }

    static AnswerSpreadData spread() throws Exception {
        // Asks the API for the course's spread tree, whose children are chapters holding catalogs.
        return AppClient.INSTANCE.getApi().getSpreadQuestions(COURSE, 0, 2, 0, true).getData().getAnswerSpreadData();
    }

    /**
     * with and withArray create missing nodes, so before any answer this is an empty array, not
     * null.
     */
    private static JsonNode history(ExerciseTestSupport world) {
        return world.exercise.with("history").withArray(String.valueOf(USER));
    }
}
