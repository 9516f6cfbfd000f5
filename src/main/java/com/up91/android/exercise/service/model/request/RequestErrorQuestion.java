package com.up91.android.exercise.service.model.request;

import android.text.TextUtils;

import com.up91.android.exercise.service.model.ErrorQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表: the wrong questions of a knowledge point, by kind.
 */
public class RequestErrorQuestion implements Serializable {

    private List<ErrorQuestion> errorQuestionList;

    public List<ErrorQuestion> getErrorQuestionList() {
        return errorQuestionList;
    }

    public void setErrorQuestionList(List<ErrorQuestion> errorQuestionList) {
        this.errorQuestionList = errorQuestionList;
    }

    /**
     * All the wrong questions' ids, kind after kind.
     */
    public List<Integer> getQuestionIds() {
        List<Integer> questionIds = new ArrayList<Integer>();
        for (ErrorQuestion errorQuestion : errorQuestionList) {
            if (errorQuestion.getQuestionId() != null) {
                questionIds.addAll(errorQuestion.getQuestionId());
            }
        }
        return questionIds;
    }

    /**
     * The serial of the last kind that has one.
     */
    public String getSerialId() {
        String serialId = "";
        for (ErrorQuestion errorQuestion : errorQuestionList) {
            if (!TextUtils.isEmpty(errorQuestion.getSerialId())) {
                serialId = errorQuestion.getSerialId();
            }
        }
        return serialId;
    }
}
