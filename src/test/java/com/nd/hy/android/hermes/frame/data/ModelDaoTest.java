/*
 * Tests ModelDao and ModelQuery on an ActiveAndroid Note table after the framework and services
 * are set up. replaceAll must replace only the selected rows from a given index. A ModelQuery run
 * by a LoaderManager must deliver the selected notes, deliver again after a save, and deliver
 * again when the loader is set up a second time. Each delivery goes into a results list through
 * collectInto, and waitFor drains the main looper until enough deliveries have arrived.
 */
package com.nd.hy.android.hermes.frame.data;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.AppLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelDaoTest {

    @Table(name = "DaoNote")
    public static class Note extends Model {
        @Column(name = "uid")
        long uid;
        @Column
        String text;

        /**
         * ActiveAndroid builds loaded rows through this public no-argument constructor.
         */
        public Note() {
        }

        Note(long uid, String text) {
            this.uid = uid;
            this.text = text;
        }

        @Override
        public String toString() {
            return uid + ":" + text;
        }
    }

    /**
     * Turns notes into uid:text strings so deliveries compare as plain lists.
     */
    static List<String> texts(List<Note> notes) {
        List<String> texts = new ArrayList<String>();
        for (Note note : notes) {
            texts.add(note.toString());
        }
        return texts;
    }

    @Test
    public void daoReplacesModelsAndQueryDeliversThemAsTheyChange() throws Exception {
        AppLifecycle lifecycle = new AppLifecycle();
        lifecycle.initFramework(RuntimeEnvironment.getApplication(), null);
        lifecycle.initServices();

        ModelDao<Note> dao = new ModelDao<Note>(Note.class);
        // The selection uid=1 bounds which rows replaceAll may delete.
        dao.setWhere("uid=?");
        dao.setWhereArgs(new String[]{"1"});
        new Note(2, "other").save();
        // Starting at index 0, the uid-1 rows become a, b and c.
        dao.replaceAll(Arrays.asList(new Note(1, "a"), new Note(1, "b"), new Note(1, "c")), 0);
        // Rows of the selection from index 1 on are replaced; other users' rows stay.
        dao.replaceAll(Arrays.asList(new Note(1, "d")), 1);
        List<Note> stored = new Select().from(Note.class).execute();
        // Traced: a keeps index 0, b and c from index 1 on give way to d, and the uid-2 row is
        // untouched.
        assertEquals("[2:other, 1:a, 1:d]", texts(stored).toString());

        List<List<String>> results = new ArrayList<List<String>>();
        ModelQuery<Note> query = collectInto(results);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // setSelection's return serves as the loader callbacks, restricted to uid 1, so the uid-2
        // row is left out of the delivery.
        activity.getSupportLoaderManager().initLoader(1, null, query.setSelection("uid=?", new String[]{"1"}));
        waitFor(results, 1);
        assertEquals("[1:a, 1:d]", results.get(0).toString());

        // Saving a model makes the query deliver again.
        new Note(1, "e").save();
        // The save changes the table the query reads, so a second delivery arrives with e
        // appended.
        waitFor(results, 2);
        assertEquals("[1:a, 1:d, 1:e]", results.get(1).toString());
    }

    @Test
    public void aLoaderDeliveringItsCursorAgainDeliversTheSameModels() throws Exception {
        AppLifecycle lifecycle = new AppLifecycle();
        lifecycle.initFramework(RuntimeEnvironment.getApplication(), null);
        lifecycle.initServices();
        // Two uid-1 notes for the loader to read; the query below sets no selection.
        new ModelDao<Note>(Note.class).replaceAll(Arrays.asList(new Note(1, "a"), new Note(1, "b")), 0);

        List<List<String>> results = new ArrayList<List<String>>();
        ModelQuery<Note> query = collectInto(results);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportLoaderManager().initLoader(1, null, query);
        waitFor(results, 1);
        // The page sets its loader up again (e.g. after being recreated): the loaded cursor is
        // delivered once more.
        activity.getSupportLoaderManager().initLoader(1, null, query);
        waitFor(results, 2);
        assertEquals("[1:a, 1:b]", results.get(0).toString());
        assertEquals("[1:a, 1:b]", results.get(1).toString());
    }

    /** A query of notes that adds the texts of each delivery to results. */
    private static ModelQuery<Note> collectInto(final List<List<String>> results) {
        // Each onResult call adds one list, so results.size() counts deliveries.
        return new ModelQuery<Note>(Note.class, new ResultCallback<List<Note>>() {
            @Override
            public void onResult(List<Note> result) {
                results.add(texts(result));
            }
        });
    }

    /**
     * Returns after about 5 seconds even if fewer deliveries came; the get or assert that follows
     * then fails.
     */
    private static void waitFor(List<?> results, int size) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
