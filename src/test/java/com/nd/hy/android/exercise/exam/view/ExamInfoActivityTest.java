/*
 * Opens ExamInfoActivity the way a course opens it: through ExamManager, with a SampleExam
 * strategy. The tests then check the exam details shown and what tapping the enter button starts.
 * exam builds exam info that is open now, where the user status and the number of resits choose
 * the button's label and its action. open registers NetStateManager, sets the scene, and launches
 * from a plain FragmentActivity. Because Robolectric starts no activity by itself, open takes the
 * intent that was sent and builds ExamInfoActivity from it, then runs pending work.
 */
package com.nd.hy.android.exercise.exam.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.SampleExam;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamInfoActivityTest {

    @Test
    public void showsAnExamInProgressAndContinuesIt() {
        // User status 1 with two resits left shows the exam as in progress, and the enter button
        // continues the paper.
        ExamInfoActivity info = open(exam(1, 2));
        View page = info.getWindow().getDecorView();

        assertEquals(View.VISIBLE, page.findViewById(R.id.sv_content).getVisibility());
        assertEquals("Final exam", ExamPaperActivityTest.text(page, R.id.tv_online_exam_tittle));
        // The header combines the last score of 60 and the two remaining resits.
        assertEquals("上次成绩：60分，剩余考试次数：2次", ExamPaperActivityTest.text(page, R.id.tv_tittle_detail));
        // The 5400-second limit is shown in minutes: 5400 / 60 = 90.
        assertEquals("90分钟", ExamPaperActivityTest.text(page, R.id.tv_exam_time));
        assertEquals("及格线：60分", ExamPaperActivityTest.text(page, R.id.tv_score_threshold));
        assertEquals("继续考试", ExamPaperActivityTest.text(page, R.id.tv_enter_exam));

        page.findViewById(R.id.tv_enter_exam).performClick();
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamPaperActivity.class.getName(), paper.getComponent().getClassName());
        // The paper activity is told to continue the saved paper, not to start a new one.
        assertEquals(PaperStatus.CONTINUE_PAPER, paper.getSerializableExtra("BkeyExerciseStatus"));
    }

    @Test
    public void startsAnOpenExamAndLocksOneWithoutResits() {
        // User status 0 with resits left offers to enter, and the click starts ExamPaperActivity
        // with a new paper.
        ExamInfoActivity info = open(exam(0, 2));
        View page = info.getWindow().getDecorView();
        assertEquals("进入考试", ExamPaperActivityTest.text(page, R.id.tv_enter_exam));
        page.findViewById(R.id.tv_enter_exam).performClick();
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperStatus.NEW_PAPER, paper.getSerializableExtra("BkeyExerciseStatus"));

        // With zero resits the button shows that the attempts are used up. A click then starts
        // nothing, so no further intent is sent.
        info = open(exam(0, 0));
        page = info.getWindow().getDecorView();
        assertEquals("考试次数已用完", ExamPaperActivityTest.text(page, R.id.tv_enter_exam));
        page.findViewById(R.id.tv_enter_exam).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void showsNoExamWhenTheInfoComesEmpty() {
        ExamInfoActivity info = open(new SampleExam() {
            @Override
            public void getExaminfo(Bundle args, ExerciseCallback<OnlineExamInfo> callback) {
                // The info callback succeeds with no info.
                callback.onSuccess(null);
            }
        });
        View page = info.getWindow().getDecorView();
        // With no info, the content is hidden and the empty-state text is made of two string
        // resources joined.
        assertEquals(View.GONE, page.findViewById(R.id.sv_content).getVisibility());
        assertEquals(info.getString(R.string.exam_no_info_1) + info.getString(R.string.exam_no_info_2),
                ExamPaperActivityTest.text(page, R.id.tv_empty));
    }

    /** An open exam (begun an hour ago, ending in an hour) in the given user status. */
    static SampleExam exam(int userStatus, int resits) {
        // Begin and end are one hour before and after now, so the exam is open whenever the test
        // runs.
        long now = System.currentTimeMillis();
        OnlineExamInfo info = new OnlineExamInfo();
        info.setExamId(7);
        info.setTargetId(70);
        info.setTitle("Final exam");
        info.setCanResitTimes(resits);
        info.setLastScore(60);
        info.setBestScore(60);
        info.setPassScore(60);
        info.setLimitSeconds(5400);
        info.setMode(1);
        info.setUserStatus(userStatus);
        // Times are written as "/Date(<milliseconds>+0800)/" strings, built from the millisecond
        // values above.
        info.setBeginTime("/Date(" + (now - 3600000) + "+0800)/");
        info.setEndTime("/Date(" + (now + 3600000) + "+0800)/");
        SampleExam strategy = new SampleExam();
        strategy.info = info;
        return strategy;
    }

    static ExamInfoActivity open(SampleExam strategy) {
        Application app = RuntimeEnvironment.getApplication();
        NetStateManager.register(app);
        // The same strategy fills both roles of the scene.
        ExamManager.getInstance().setExamScene(strategy, strategy);
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle ids = new Bundle();
        ids.putInt("BkeyExamId", 7);
        // This only sends an intent from the course activity. The shadow's next started intent is
        // that request, and the activity is then built from it.
        ExamManager.getInstance().enterExamInfoActivity(course, ids, null);
        Intent intent = shadowOf(course).getNextStartedActivity();
        ExamInfoActivity info = Robolectric.buildActivity(ExamInfoActivity.class, intent).setup().get();
        // Pending work is run so that the info requested through the strategy is on screen before
        // the test reads the views.
        ExamPaperActivityTest.idle();
        return info;
    }
}
