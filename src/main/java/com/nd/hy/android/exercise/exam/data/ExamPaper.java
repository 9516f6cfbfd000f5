/*
 * An exercise Paper for an exam, built from an id, a title and question ids.
 */
package com.nd.hy.android.exercise.exam.data;

import com.nd.up91.module.exercise.data.Paper;

import java.util.List;

/**
 * 考试的试卷
 */
public class ExamPaper extends Paper {

    public ExamPaper(String id, String title, List<Integer> questionIds) {
        super(id, title, questionIds);
    }
}
