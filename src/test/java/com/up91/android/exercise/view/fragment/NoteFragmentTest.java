/*
 * Opens a `NoteFragment` dialog for question 1001 on a bare host activity and checks it against
 * the notes seeded in the test world for user 31201. It checks the others' notes under a counted
 * title, a like that reaches the server's `Diggers` and the row's count, and a note written
 * through `NoteEditDialogFragment` that replaces the input bar. Helpers read the world's JSON (the
 * last note on the question, a note's diggers) and read a row's text after forcing a layout.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.up91.android.exercise.ExerciseTestSupport.COURSE;
import static com.up91.android.exercise.view.PracticeScreens.find;
import static com.up91.android.exercise.view.PracticeScreens.initImages;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The notes of a question, opened as the exercise header opens them: the others' notes listed,
 * one liked, and the user's own written.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    private static final long USER = 31201;

    @Test
    public void notesAreListedLikedAndWritten() throws Exception {
        final ExerciseTestSupport world = new ExerciseTestSupport(USER);
        initImages();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final NoteFragment notes = NoteFragment.newInstance(COURSE, 1001);
        notes.show(activity.getSupportFragmentManager(), null);
        // The adapter is set only once the notes arrive; every later check depends on it.
        waitUntil(() -> notes.adapter != null);

        // the others' notes, newest first, under a title with their count
        int others = 0;
        // Each seeded note on question 1001 is counted; the title is expected to show this number
        // as the others' count.
        for (JsonNode note : world.exercise.withArray("notes")) {
            others += note.path("QuestionId").asInt() == 1001 ? 1 : 0;
        }
        RecyclerView list = notes.recyclerView;
        // Row 0 holds the section title and row 1 the first note.
        assertEquals(notes.getString(R.string.other_note, others), text(list, 0, R.id.tv_note_title));
        Note newest = notes.otherNotes.get(0);
        // `lastOtherNote` takes the last match in the world's array, which is expected to be the
        // newest note and so the one shown first.
        assertEquals(lastOtherNote(world), newest.getContent());
        assertEquals(newest.getContent(), text(list, 1, R.id.tv_content));

        // a like goes to the server and shows on the note
        int likes = newest.getDigCount();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zan).performClick();
        // First the server must record this user's id among the note's diggers, then the row must
        // redraw with the raised count.
        waitUntil(() -> diggers(world, newest.getNoteId()).toString().contains(String.valueOf(USER)));
        waitUntil(() -> String.valueOf(likes + 1).equals(text(notes.recyclerView, 1, R.id.tv_zan)));

        // without a note of their own the user gets the bar to write one
        notes.noteInput.performClick();
        // The tap opens the editor dialog asynchronously; its view must exist before the input can
        // be typed into.
        waitUntil(() -> find(activity, NoteEditDialogFragment.class) != null
                && find(activity, NoteEditDialogFragment.class).getView() != null);
        NoteEditDialogFragment editor = find(activity, NoteEditDialogFragment.class);
        ((EditText) editor.getView().findViewById(R.id.et_input_note)).setText("我的第一条笔记");
        TextView send = (TextView) editor.getView().findViewById(R.id.tv_send);
        assertTrue(send.isEnabled());
        send.performClick();
        // Once sent, the user's own note forms a section titled `my_note` at row 0, and the input
        // bar is hidden.
        waitUntil(() -> notes.myNotes.size() == 1);
        assertEquals(notes.getString(R.string.my_note), text(notes.recyclerView, 0, R.id.tv_note_title));
        assertEquals("我的第一条笔记", text(notes.recyclerView, 1, R.id.tv_content));
        assertEquals(View.GONE, notes.noteInput.getVisibility());
    }

    private static String lastOtherNote(ExerciseTestSupport world) {
        String content = null;
        for (JsonNode note : world.exercise.withArray("notes")) {
            // No break, so the last matching note wins; the result is null if the question has no
            // notes.
            if (note.path("QuestionId").asInt() == 1001) {
                content = note.path("Content").asText();
            }
        }
        return content;
    }

    private static JsonNode diggers(ExerciseTestSupport world, int noteId) {
        for (JsonNode note : world.exercise.withArray("notes")) {
            if (note.path("NoteId").asInt() == noteId) {
                // Returns the live array node, so repeated polls see digs the server adds later.
                return note.path("Diggers");
            }
        }
        // Null when no note has the id.
        return null;
    }

    /** The text of a view in the row at the position, laying the list out first. */
    private static String text(RecyclerView list, int position, int id) {
        // Measuring and laying out at 1080x1920 makes the `RecyclerView` bind its visible rows, so
        // the view holder can be found; a row that is not bound gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
