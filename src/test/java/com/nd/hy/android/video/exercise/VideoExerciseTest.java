/*
 * Plays a twelve-second video with quiz points at 3 and 8 s. Reaching a point should pause
 * playback and show the answer plugin for that question. A done result broadcast should mark the
 * question answered and resume, while a not-done result should leave the video paused with the
 * question shown again. Playback time accumulates across the play calls.
 */
package com.nd.hy.android.video.exercise;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.video.PlayerTestSupport;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.nd.hy.android.video.PlayerTestSupport.await;
import static com.nd.hy.android.video.PlayerTestSupport.idle;
import static com.nd.hy.android.video.PlayerTestSupport.play;
import static com.nd.hy.android.video.PlayerTestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoExerciseTest {

    @Test
    public void aQuizStopsTheVideoAtItsTimeAndItsResultContinuesIt() throws Exception {
        PlayerTestSupport support = new PlayerTestSupport();
        VideoPlayer player = support.start(false, Collections.singletonList(video("lesson1.mp4", Quality.Standard, 12000)));
        // The video's words, as the course's WordLoader gives them: questions at 3 and 8 s.
        final VideoQuestion first = question(3, 101);
        final VideoQuestion second = question(8, 102);
        // The source hands over the QuestionList synchronously through onModeChanged when
        // bindModeListener is called.
        VideoExerciseManager.getInstance(player.getInstanceId()).setListener(new ExerciseModeSource() {
            @Override
            public void bindModeListener(ModeListener listener) {
                QuestionList questions = new QuestionList();
                questions.addQuestion(first);
                questions.addQuestion(second);
                listener.onModeChanged(questions);
            }
        });
        await(() -> player.getCurrentVideo() != null);
        play(200);
        // Two children for the two questions once the list has arrived.
        assertEquals(2, ((ViewGroup) support.view(R.id.abs_exercise)).getChildCount());

        // At 3 s the video stops and the first question is asked, one second before it.
        play(3000);
        // The plugin is looked up by its id string, not by an R.id value.
        VideoPlugin answer = (VideoPlugin) player.getPluginManager().getPlugin("@+id/video_question_answer");
        assertEquals(VideoState.Pause, player.getVideoState());
        assertTrue(answer.isVisible());
        assertEquals("第1题", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        // After 3.2 s of play the clock reads 2 s, because the pause came a second ahead of the 3
        // s point.
        assertEquals(2, player.getCurrentTime() / 1000);

        // Answered elsewhere: the result goes on with the video, past the question.
        answer.findViewById(R.id.btn_start_exercise).performClick();
        idle();
        assertFalse(answer.isVisible());
        // Starting the exercise hid the plugin; the result only arrives later as a local broadcast
        // on ACTION_VIDEO_QUIZ_RESULT with the boolean extra quizHasDone.
        LocalBroadcastManager.getInstance(support.activity)
                .sendBroadcast(new Intent("ACTION_VIDEO_QUIZ_RESULT").putExtra("quizHasDone", true));
        idle();
        assertTrue(first.isIsAnswered());
        assertEquals(VideoState.Playing, player.getVideoState());
        // Resumed from 2 s, the clock crosses the 3 s point again with no second pause for the
        // answered question.
        play(2000);
        assertEquals(VideoState.Playing, player.getVideoState());

        // A quiz left undone is asked again.
        play(4500);
        assertTrue(answer.isVisible());
        answer.findViewById(R.id.btn_start_exercise).performClick();
        // quizHasDone false leaves the question unanswered, the video paused and the plugin
        // showing the second question.
        LocalBroadcastManager.getInstance(support.activity)
                .sendBroadcast(new Intent("ACTION_VIDEO_QUIZ_RESULT").putExtra("quizHasDone", false));
        idle();
        assertFalse(second.isIsAnswered());
        assertEquals(VideoState.Pause, player.getVideoState());
        assertTrue(answer.isVisible());
        assertEquals("第2题", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        player.release();
    }

    /**
     * Builds a question with one id and its in-time in whole seconds, the unit the assertions
     * above assume.
     */
    private static VideoQuestion question(int second, int questionId) {
        VideoQuestion question = new VideoQuestion();
        question.addQuestionId(questionId);
        question.setQuestionInTime(second);
        return question;
    }
}
