/*
 * Callback for a question marker picked at screen position x, y.
 */
package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

public interface QuestionPickListener {

    /**
     * 拾取问题
     */
    void onQuestionPick(VideoQuestion question,int x,int y);
}
