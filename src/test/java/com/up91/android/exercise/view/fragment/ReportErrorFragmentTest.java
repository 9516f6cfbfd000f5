/*
 * Tests the error report dialog against the fake exercise data. It counts the feedback entries
 * already stored, fills in the description and ticks a type, then checks that exactly one entry
 * was appended carrying the question, user, text and type code.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.up91.android.exercise.ExerciseTestSupport.COURSE;
import static com.up91.android.exercise.view.PracticeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Reporting a question's error, opened as the exercise's "more" menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportErrorFragmentTest {

    @Test
    public void aDescriptionAndItsTypesAreSentOnlyWhenBothAreGiven() throws Exception {
        // The id given here is the UserId the stored feedback must carry.
        final ExerciseTestSupport world = new ExerciseTestSupport(31301);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 1002 is the question id the report is expected to send.
        final ReportErrorFragment report = ReportErrorFragment.newInstance(COURSE, 1002);
        report.show(activity.getSupportFragmentManager(), null);
        // show commits asynchronously, so the view is only read once it exists.
        waitUntil(() -> report.getView() != null);
        final String[] labels = report.getResources().getStringArray(R.array.error_type_label);
        // The two resource arrays are used index by index: checkbox i stands for labels[i] and
        // sends codes[i].
        final int[] codes = report.getResources().getIntArray(R.array.error_type_code);
        // ObjectNode.withArray adds an empty array if none exists yet, so before is 0 on fresh
        // data. The test checks growth rather than an absolute size.
        int before = world.exercise.withArray("feedback").size();

        // one box for each error type
        ViewGroup types = (ViewGroup) report.getView().findViewById(R.id.fl_error_type_container);
        assertEquals(labels.length, types.getChildCount());

        // the submit button answers only once there is a description, and without a type nothing
        // is sent
        assertFalse(report.tvSubmit.isClickable());
        ((EditText) report.getView().findViewById(R.id.et_content)).setText("答案应为B");
        // With a description but no type ticked, the click must add nothing.
        report.tvSubmit.performClick();
        assertEquals(before, world.exercise.withArray("feedback").size());

        ((CheckBox) types.getChildAt(1)).setChecked(true);
        report.tvSubmit.performClick();
        // Sending is asynchronous, so the test waits for the count to grow by exactly one.
        waitUntil(() -> world.exercise.withArray("feedback").size() == before + 1);
        // The new entry is appended, so it sits at the old size.
        JsonNode sent = world.exercise.withArray("feedback").get(before);
        assertEquals(1002, sent.path("QuestionId").asInt());
        assertEquals(31301, sent.path("UserId").asLong());
        assertEquals("答案应为B", sent.path("Description").asText());
        // The second checkbox was ticked, so the sent code is codes[1].
        assertEquals(codes[1], sent.path("Feedbacks").get(0).asInt());
        // and the dialog closes
        waitUntil(() -> report.getDialog() == null || !report.getDialog().isShowing());
    }
}
