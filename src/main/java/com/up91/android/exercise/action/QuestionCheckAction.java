/*
 * Submits the user's answer held in a Question through ExerciseRequests.submitUserAnswer and
 * returns the Boolean reply.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

public class QuestionCheckAction implements FrameAction
{
    private Question question;

    public QuestionCheckAction()
    {
    }

    /**
     * Holds the Question itself, so any answer set on it after construction is what gets
     * submitted.
     */
    public QuestionCheckAction(Question question)
    {
        this.question = question;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return checkQuestion();
    }

    public Boolean checkQuestion()
        throws Exception
    {
        return ExerciseRequests.submitUserAnswer(question);
    }
}
