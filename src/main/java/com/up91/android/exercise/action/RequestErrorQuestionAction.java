/*
 * Requests error-question data for a user and a question id through
 * ExerciseRequests.getErrorQuestions and returns the RequestErrorQuestion.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;

import java.io.Serializable;

public class RequestErrorQuestionAction implements FrameAction
{
    private int userId;

    private int questionId;

    public RequestErrorQuestionAction()
    {
    }

    /**
     * The order is userId then questionId, the same order used in the service call.
     */
    public RequestErrorQuestionAction(int userId, int questionId)
    {
        this.userId = userId;
        this.questionId = questionId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRequestErrorQuestion();
    }

    public RequestErrorQuestion getRequestErrorQuestion()
        throws Exception
    {
        return ExerciseRequests.getErrorQuestions(userId, questionId);
    }
}
