/*
 * A titled section of the paper's question ids. Paper.getStructure builds one untitled section
 * over every id when no sections were set.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷的一个大题(分组), 答题卡按它分段显示
 */
public class PaperStructure implements Serializable {

    private String title;
    private List<Integer> questionIds;

    public PaperStructure(String title, List<Integer> questionIds) {
        this.title = title;
        this.questionIds = questionIds;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
