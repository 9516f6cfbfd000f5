/*
 * Sends a Question to ExerciseRequests.commitAnswer and returns the Boolean result. It differs
 * from QuestionCheckAction only in the request method it calls.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

public class QuestionValidateAction implements FrameAction
{
    private Question question;

    public QuestionValidateAction()
    {
    }

    public QuestionValidateAction(Question question)
    {
        this.question = question;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return validateQuestion();
    }

    public Boolean validateQuestion()
        throws Exception
    {
        return ExerciseRequests.commitAnswer(question);
    }


}
