/*
 * Checks under Robolectric that clicking an exercise row and a paper row in one chapter of the
 * course study page each starts its own paper activity with a new-paper status, and that the
 * opened page shows the row's title. Each test builds its own CourseTestSupport, which holds the
 * course, the chapter and the launched page, and the @After method closes it.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.PaperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.resource;
import static com.nd.hy.android.platform.course.CourseTestSupport.row;
import static com.nd.hy.android.platform.course.view.model.ResourceType.EXERCISE;
import static com.nd.hy.android.platform.course.view.model.ResourceType.PAPER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExercisePlayerTest {

    private CourseTestSupport support;

    @After
    public void close() {
        support.close();
    }

    @Test
    public void opensTheCoursesExercisesAndExamsInTheWidgets() throws Exception {
        support = new CourseTestSupport();
        // Puts CourseExercises.Page under the key exerciseClass in the course's extra data before
        // the page is launched, so the page is built with it.
        support.course.getExData().put("exerciseClass", CourseExercises.Page.class);
        // One chapter holding an EXERCISE resource 601 and a PAPER resource 701; the rows below
        // are found by these titles.
        support.chapter("第一章 绪论", resource("601", EXERCISE, "第一章 练习"), resource("701", PAPER, "期中考试"));
        CourseStudyActivity activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();

        // The exercise page of the course starts the exercise through ExerciseImplProxy.
        row(activity, "第一章 练习").performClick();
        // Runs pending main-looper work so the click's activity start has been recorded before it
        // is read.
        idle();
        // getNextStartedActivity takes the intent off the shadow application's queue, so the
        // paper's intent read later is the next one rather than this one.
        Intent exercise = shadowOf(support.app).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), exercise.getComponent().getClassName());
        // A first open carries PaperStatus.NEW_PAPER under the BkeyExerciseStatus key.
        assertEquals(PaperStatus.NEW_PAPER, exercise.getSerializableExtra("BkeyExerciseStatus"));
        // The PaperActivity is created from the intent so that the exercise scene's header bar
        // exists to be read.
        support.open(PaperActivity.class, exercise);
        // The title is read from the header bar view of the scene held by the ExerciseManager
        // singleton.
        assertEquals("第一章 练习", headerTitle(ExerciseManager.INSTANCE.getExerciseScene().getHeaderBar()));

        // A paper starts its exam through ExamImplProxy, in the same player.
        row(activity, "期中考试").performClick();
        idle();
        Intent exam = shadowOf(support.app).getNextStartedActivity();
        assertEquals(ExamPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(PaperStatus.NEW_PAPER, exam.getSerializableExtra("BkeyExerciseStatus"));
        support.open(ExamPaperActivity.class, exam);
        // The exam side is checked through the ExamManager scene's current paper rather than
        // through a header view.
        assertEquals("期中考试", ExamManager.getInstance().getExamScene().getCurrentPaper().getTitle());
    }

    /**
     * Throws a ClassCastException if R.id.tv_header_title is not a TextView, and a
     * NullPointerException if the header bar has no such view.
     */
    private static String headerTitle(View headerBar) {
        return ((TextView) headerBar.findViewById(R.id.tv_header_title)).getText().toString();
    }
}
