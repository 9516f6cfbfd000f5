/*
 * Callbacks for when an exercise on a question starts, in browse (View) or answer (DO) mode, and
 * for when it stops.
 */
package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener {
    public static enum Mode {
        /**
         * 浏览形式
         */
        View,
        /**
         * 答题形式
         */
        DO
    }

    /**
     * 开始练习
     */
    void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode);

    /**
     * 停止练习
     */
    void onStopExercise(VideoQuestion question);
}
