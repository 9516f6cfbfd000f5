/*
 * Frame action whose execute hands the course, the question ids and cacheSize to
 * QuestionPageLoader.loadQuestions and returns its BaseEntry holding the question list. All fields
 * are set only by the constructor, so the action can run repeatedly with the same request.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionPageLoader;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FrameAction fetching and caching the given questions, each with its collect-type copy.
 */
public class QuestionListAction implements FrameAction
{
    private int courseId;

    private ArrayList<Integer> questionIds;

    private int cacheSize;

    public QuestionListAction()
    {
    }

    public QuestionListAction(int courseId, List<Integer> questionIds, int cacheSize)
    {
        this.courseId = courseId;
        // Copies the ids into an ArrayList, so the stored field is Serializable and later changes
        // to the caller's list do not reach it. A null list throws NullPointerException here.
        this.questionIds = new ArrayList<Integer>(questionIds);
        this.cacheSize = cacheSize;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getQuestions();
    }

    public BaseEntry<List<Question>> getQuestions()
        throws Exception
    {
        return QuestionPageLoader.loadQuestions(courseId, questionIds, cacheSize);
    }
}
