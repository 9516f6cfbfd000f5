package com.nd.hy.android.platform.course.view.player.video.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.player.exercise.ExerciseImplProxy;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.up91.android.exercise.view.exercise.VideoQuizExerciseImpl;

/**
 * 视频中的题目作答: a question of the video opens in the exercise widgets, to answer it (DO) or to
 * see its answers (View); when its paper closes, handed in or left, the result goes back to the
 * video (VideoQuestionReceiver).
 */
public class VideoQuizPlugin extends VideoPlugin implements OnExerciseListener, NotifyCallback {

    private VideoQuizExerciseImpl mQuiz;

    public VideoQuizPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode) {
        int index = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(question);
        mQuiz = new VideoQuizExerciseImpl(getContext().getString(R.string.plt_vd_video_exercise, index + 1),
                question.getQuestionIds(), this);
        ExerciseImplProxy.getInstance().init(getContext(), mQuiz);
        if (mode == OnExerciseListener.Mode.DO) {
            ExerciseImplProxy.getInstance().startExercise(getContext());
        } else {
            ExerciseImplProxy.getInstance().checkExercise(getContext());
        }
    }

    @Override
    public void onStopExercise(VideoQuestion question) {
    }

    @Override
    public void onNotify(NotifyStatus type, Bundle body) {
        // Only the paper this plugin opened reports back; the papers the score page opens after it
        // do not.
        if (type == NotifyStatus.PAPER_ACTIVITY_DESTROY && mQuiz != null) {
            Intent intent = new Intent("ACTION_VIDEO_QUIZ_RESULT");
            intent.putExtra("quizHasDone", mQuiz.isHandedIn());
            mQuiz = null;
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
