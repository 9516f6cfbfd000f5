package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * Implementations accept or decline based on isSeek and the question's answered flag.
 */
public interface QuestionEnterListener {
    /**
     * 进入答题区域
     *
     * @param question 题目
     * @return true 触发事件，false 不触发事件
     */
    boolean onEnterQuestion(VideoQuestion question, boolean isSeek);
}
