/*
 * Holds one question point in the video: its question ids, the time in whole seconds at which it
 * appears, whether it has been answered, and the answer strings. Other classes read the time for
 * seeking and placing markers, and read the flag to choose which prompt opens.
 */
package com.nd.hy.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoQuestion implements Serializable {

    private List<Integer> mQuestionIds = new ArrayList<Integer>();

    /**
     * Seconds from video start; callers multiply it by 1000 for seeks and compare it with the
     * video length in seconds.
     */
    private int mQuestionInTime;

    private boolean mIsAnswered = false;

    private List<String> mAnswers = new ArrayList<>();

    public void addQuestionId(Integer questionId) {
        // Ids are kept unique by Integer equality, so a repeated id is ignored.
        if (!mQuestionIds.contains(questionId)) {
            mQuestionIds.add(questionId);
        }
    }

    public int getQuestionInTime() {
        return mQuestionInTime;
    }

    public void setQuestionInTime(int questionInTime) {
        this.mQuestionInTime = questionInTime;
    }

    public boolean isIsAnswered() {
        return mIsAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.mIsAnswered = isAnswered;
    }

    public List<Integer> getQuestionIds() {
        // Returns the live list, so changes by the caller change this question.
        return mQuestionIds;
    }

    public List<String> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(List<String> mAnswers) {
        this.mAnswers = mAnswers;
    }
}
