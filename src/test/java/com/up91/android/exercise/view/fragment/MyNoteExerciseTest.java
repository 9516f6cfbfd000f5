/*
 * Checks how the notes list opens a user's noted questions. It seeds two notes in the test world
 * for user 31901, on questions 1007 and 1008. It has `ExerciseNavigator` start the note exercise
 * from a bare host activity, then builds `MyNoteExerciseActivity` from the intent Robolectric
 * recorded. Pages and their notes load asynchronously, so the `page` helper scans the exercise
 * fragment's child fragments for the page showing a given question, and the test polls it with
 * `waitUntil` before checking the position, the explanation and the note text, then pages back.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The questions the user wrote notes on, opened as the notes list opens them: at the note tapped,
 * with its explanation and the note, and paged to the others.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNoteExerciseTest {

    private static final long USER = 31901;

    @Test
    public void notedQuestionsArePagedWithTheirNotes() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        // These entries are what the test world serves as notes; they are added before the screen
        // opens so that the pages find them when they load.
        ArrayNode notes = world.exercise.withArray("notes");
        // `Diggers` starts empty, so neither note has any likes.
        notes.addObject().put("NoteId", 9801).put("QuestionId", 1007).put("UserId", USER)
                .put("Content", "第7题要记住").put("CreateTime", 1480000000000L).putArray("Diggers");
        // `CreateTime` is 60000 ms later than the first note's, so this note is the newer of the
        // two.
        notes.addObject().put("NoteId", 9802).put("QuestionId", 1008).put("UserId", USER)
                .put("Content", "第8题也要记住").put("CreateTime", 1480000060000L).putArray("Diggers");

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Question 1008 is the one tapped, and the list gives the paging order, so the pager
        // should open at index 1.
        ExerciseNavigator.startMyNoteExercise(list, 1008, new ArrayList<>(Arrays.asList(1007, 1008)), false);
        // The navigator only starts an activity from the host; Robolectric records that intent
        // instead of launching it, so it is read back and the activity is built from it by hand.
        Intent intent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        final MyNoteExerciseActivity activity = Robolectric.buildActivity(MyNoteExerciseActivity.class, intent)
                .setup().get();
        final MyNoteExerciseFragment exercise = find(activity, MyNoteExerciseFragment.class);

        // opened at the question tapped, shown with its explanation and the user's note
        waitUntil(() -> page(exercise, 1008) != null && page(exercise, 1008).myNotes.size() == 1);
        // Index 1 is 1008's place in the list handed to the navigator.
        assertEquals(1, exercise.viewPager.getCurrentItem());
        MyNoteQuestionExerciseFragment page = page(exercise, 1008);
        assertTrue(page.questionParam.getShowPolicy().isShowExplanation());
        assertEquals("第8题也要记住", page.myNotes.get(0).getContent());

        // paged back to the other
        exercise.viewPager.setCurrentItem(0);
        // Paging to index 0 brings up 1007's page, whose notes load on their own, so the test
        // waits again.
        waitUntil(() -> page(exercise, 1007) != null && page(exercise, 1007).myNotes.size() == 1);
        assertEquals("第7题要记住", page(exercise, 1007).myNotes.get(0).getContent());
    }

    /** The page of the question, once shown. */
    private static MyNoteQuestionExerciseFragment page(MyNoteExerciseFragment exercise, int questionId) {
        // The support fragment manager can report null before any child fragment exists; returning
        // null lets `waitUntil` keep polling.
        if (exercise.getChildFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment fragment : exercise.getChildFragmentManager().getFragments()) {
            // `question` stays null until a page's data arrives, so matching on it also means the
            // page has loaded.
            if (fragment instanceof MyNoteQuestionExerciseFragment
                    && ((MyNoteQuestionExerciseFragment) fragment).question != null
                    && ((MyNoteQuestionExerciseFragment) fragment).question.getQuestionId() == questionId) {
                return (MyNoteQuestionExerciseFragment) fragment;
            }
        }
        return null;
    }
}
