/*
 * Listens through the local broadcast manager for quiz results and closes out the question given
 * to setQuestion. It records the answered state, tells the dispatcher for the exercise id that the
 * exercise stopped, then clears the question. register must run before a result arrives, and
 * setQuestion before each broadcast.
 */
package com.nd.hy.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * 完成作答后
 */
public class VideoQuestionReceiver extends BroadcastReceiver {
    private String exerciseId;
    private VideoQuestion question;
    private LocalBroadcastManager localBroadcastManager;

    public VideoQuestionReceiver(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setQuestion(VideoQuestion question) {
        this.question = question;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception here is swallowed. That includes a null question when no setQuestion came
        // first, and no dispatcher registered under the id; in those cases the question is not
        // cleared.
        if (intent.getAction().equals("ACTION_VIDEO_QUIZ_RESULT")) {
            try {
                boolean quizHasDone = intent.getBooleanExtra("quizHasDone", true);
                // An already answered question stays answered; otherwise the extra decides,
                // defaulting to true when it is absent.
                if (!question.isIsAnswered()) {
                    question.setIsAnswered(quizHasDone);
                }
                ExerciseDispatcher.get(exerciseId).onStopExercise(question);
                question = null;

                // 作答结束
            } catch (Exception e) {
            }

        }
    }

    /**
     * 注册广播
     *
     * @param context 上下文对象
     */
    public void register(Context context) {
        // The guard makes repeated calls register only once, until unregister clears the manager.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);

            if (localBroadcastManager != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("ACTION_VIDEO_QUIZ_RESULT");
                localBroadcastManager.registerReceiver(this, intentFilter);
            }
        }
    }

    /**
     * 取消广播
     */
    public void unregister() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this);
        }
        localBroadcastManager = null;
    }
}
