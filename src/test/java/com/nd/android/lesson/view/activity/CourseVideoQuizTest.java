package com.nd.android.lesson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.R;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.video.VideoDocPlayerTest;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.PaperActivity;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.up91.android.exercise.ExerciseTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.nd.android.lesson.view.activity.CourseStudyLauncherTest.row;
import static com.nd.android.lesson.view.activity.CourseStudyLauncherTest.rowTitles;
import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static com.nd.up91.module.exercise.view.PaperActivityTest.dialog;
import static com.nd.up91.module.exercise.view.PaperActivityTest.options;
import static com.nd.up91.module.exercise.view.PaperActivityTest.page;
import static com.nd.up91.module.exercise.view.PaperActivityTest.tap;
import static com.nd.up91.module.exercise.view.PaperActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoQuizTest {

    private CourseTestSupport course;
    private ActivityController<CourseStudyActivity> study;
    private ActivityController<PaperActivity> paperPage;

    @After
    public void close() {
        // Back closes the video and its player goes (destroying the page leaves it), then the page.
        study.get().onBackPressed();
        idle();
        study.pause().stop().destroy();
        course.close();
    }

    /**
     * The seed user, whose current exercise course is 101, studies course 9001 (bought); its video
     * 1.1 asks questions 1001 (B) and 1002 (C) at 4 s, marked on the progress bar. They are answered
     * (B, A) in the exercise widgets and handed in; seen again, they show the right answers beside
     * the student's own.
     */
    @Test
    public void answersTheVideosQuestionsInTheExerciseWidgetsAndPlaysOn() throws Exception {
        ExerciseTestSupport exercise = new ExerciseTestSupport(LessonTestSupport.USER);
        course = new CourseTestSupport();
        study = CourseStudyLauncherTest.study(exercise.server);
        CourseStudyActivity page = study.get();
        await(() -> rowTitles(page).contains("第一章 绪论"));
        row(page, "第一章 绪论").performClick();
        idle();
        CourseTestSupport.serveVideos(ServerSetting.url("/videos/lesson-50001.mp4"));
        row(page, "1.1 什么是数据结构").performClick();
        idle();
        CourseStudyLauncherTest.playOnMobile(page);
        DialogFragment playerDialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        VideoPlayer player = VideoDocPlayerTest.videoPlayer((CoursePlayer) playerDialog.getDialog().findViewById(R.id.cp_course_player));
        // Its questions come from the server while it prepares (first, as on a device): its marks
        // are built as it starts.
        VideoExerciseManager questions = VideoExerciseManager.getInstance(player.getInstanceId());
        await(() -> {
            try {
                return questions.getQuestion(0) != null;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
        play(500);

        // The mark, its question, [开始答题]: the paper of its two questions, answered and handed in.
        PaperActivity paper = open(player, R.id.btn_start_exercise);
        assertEquals("第1题", ExerciseManager.INSTANCE.getExerciseScene().getCurrentPaper().getTitle());
        // The first answered, a swipe goes on to the second; the footer's [交卷] hands them in.
        choose(paper, 1);
        ViewPager pager = (ViewPager) paper.findViewById(R.id.vp_paper_body);
        stroke(paper, pager, 0.8f, 0.2f);
        assertEquals(1, pager.getCurrentItem());
        choose(paper, 0);
        View commit = shown(paper.getWindow().getDecorView(), "交卷");
        assertTrue("no [交卷] on screen", commit != null);
        stroke(paper, commit, 0.5f, 0.5f);
        dialog(paper, DefaultSubmitConfirmDialog.class).getView().findViewById(R.id.tv_right_button).performClick();
        await(paper::isFinishing);
        JsonNode history = exercise.exercise.with("history").withArray(String.valueOf(LessonTestSupport.USER));
        assertEquals("video-1001-1002", history.get(history.size() - 1).path("SerialId").asText());
        ScoreActivity score = course.open(ScoreActivity.class, shadowOf(paper).getNextStartedActivityForResult().intent);
        assertEquals("答对：1", text(score.getWindow().getDecorView(), R.id.tv_statistics_right));

        // Back from the score, the video plays on.
        destroy(paper);
        score.findViewById(R.id.btn_back).performClick();
        assertEquals(VideoState.Playing, player.getVideoState());

        // [查看答案] shows the questions with their answers; left, the video plays on.
        paper = open(player, R.id.btn_view_exercise);
        assertEquals("正确答案：B     您答对了", text(page(paper), R.id.tv_question_result));
        // The right option keeps room for its text beside its mark.
        View right = options(page(paper)).get(1);
        assertEquals(View.VISIBLE, right.findViewById(R.id.iv_option_mark).getVisibility());
        assertTrue("no room for the right option's text", right.findViewById(R.id.tv_option_content).getWidth() > 100);
        stroke(paper, paper.findViewById(R.id.vp_paper_body), 0.8f, 0.2f);
        PaperActivity checked = paper;
        await(() -> !options(page(checked)).isEmpty());
        assertEquals("正确答案：C     您错答为：A", text(page(paper), R.id.tv_question_result));
        assertEquals(View.GONE, paper.findViewById(R.id.fl_paper_footer).getVisibility());
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        destroy(paper);
        assertEquals(VideoState.Playing, player.getVideoState());
    }

    /** Taps the video's mark, the question above it and the prompt's button; the paper it opens. */
    private PaperActivity open(VideoPlayer player, int button) throws Exception {
        ViewGroup marks = (ViewGroup) ((VideoPlugin) player.getPluginManager().getPlugin("@+id/video_exercise"))
                .findViewById(R.id.abs_exercise);
        await(() -> marks.getChildCount() == 1);
        marks.getChildAt(0).performClick();
        idle();
        ((VideoPlugin) player.getPluginManager().getPlugin("@+id/video_question_picker"))
                .findViewById(R.id.btn_question_enter).performClick();
        idle();
        VideoPlugin prompt = (VideoPlugin) player.getPluginManager().getPlugin("@+id/video_question_answered");
        assertEquals("第1题", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        prompt.findViewById(button).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), intent.getComponent().getClassName());
        paperPage = Robolectric.buildActivity(PaperActivity.class, intent).setup();
        PaperActivity opened = paperPage.get();
        await(() -> !options(page(opened)).isEmpty());
        return opened;
    }

    /** Taps an option of the question shown, once its page has it. */
    private static void choose(PaperActivity paper, int option) throws Exception {
        await(() -> options(page(paper)).size() > option);
        tap(options(page(paper)).get(option));
    }

    /** A finger drawn across the middle of a view on the page, from and to fractions of its width. */
    private static void stroke(Activity activity, View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * from, y, 0));
        for (int i = 1; i <= 4; i++) {
            float x = at[0] + view.getWidth() * (from + (to - from) * i / 4);
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    /** The text shown on screen under the root. */
    private static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The paper, finished, goes as the system would take it. */
    private void destroy(PaperActivity finished) {
        assertTrue(finished.isFinishing());
        paperPage.pause().stop().destroy();
        idle();
    }
}
