/*
 * Declares a source of question-list changes: a ModeListener bound through bindModeListener is
 * told each new QuestionList through onModeChanged.
 */
package com.nd.hy.android.video.exercise;

import com.nd.hy.android.video.exercise.mode.QuestionList;

public abstract class ExerciseModeSource {

    /**
     * mode监听
     */
    public interface ModeListener {
        void onModeChanged(QuestionList questionList);
    }

    /**
     * 为模式源设置一个模式变化监听
     *
     * @param listener 模式变化监听对象
     */
    public abstract void bindModeListener(ModeListener listener);
}
