/*
 * Frame action whose execute returns one question from QuestionPageLoader.loadSingleQuestion,
 * keyed by course, question, serial and error type. QuestionService.getQuestion uses the same
 * loader with an empty serial and error type 0 when the cache lacks the question.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionPageLoader;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

/**
 * FrameAction fetching one question and caching it under the given serial and error type.
 */
public class QuestionLoadAction implements FrameAction
{
    private int courseId;

    private int questionId;

    /**
     * Passed unchanged to the loader; QuestionService passes "" when it has no serial.
     */
    private String serialId;

    private int errorQuestionType;

    public QuestionLoadAction()
    {
    }

    public QuestionLoadAction(int courseId, int questionId, String serialId)
    {
        // The three-argument form uses error type 0, the same value QuestionService passes.
        this(courseId, questionId, serialId, 0);
    }

    public QuestionLoadAction(int courseId, int questionId, String serialId, int errorQuestionType)
    {
        this.courseId = courseId;
        this.questionId = questionId;
        this.serialId = serialId;
        this.errorQuestionType = errorQuestionType;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getQuestion();
    }

    public Question getQuestion()
        throws Exception
    {
        return QuestionPageLoader.loadSingleQuestion(courseId, questionId, serialId, errorQuestionType);
    }
}
