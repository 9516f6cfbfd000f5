package com.up91.android.exercise.service.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏练习的进度: the collected question last answered and the id list it was answered in, so a
 * later session starts near it.
 */
public class SpCollectQuestion implements Serializable {

    private int questionId = -1;

    private List<Integer> questionIdList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public List<Integer> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<Integer> questionIdList) {
        this.questionIdList = questionIdList;
    }

    /**
     * The position of the question in its id list, 0 when it isn't there.
     */
    public int getQuestionIdIndex() {
        int index = questionIdList != null ? questionIdList.indexOf(questionId) : -1;
        return index < 0 ? 0 : index;
    }
}
