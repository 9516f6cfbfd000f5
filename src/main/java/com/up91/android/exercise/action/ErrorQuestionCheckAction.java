/*
 * Sends one ErrorQuestionId to ExerciseRequests.updateQuestionState and returns the Boolean it
 * gives back.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;

import java.io.Serializable;

public class ErrorQuestionCheckAction implements FrameAction
{
    /**
     * This field has package access, unlike most fields in these actions, so classes in this
     * package can read or replace it before execution.
     */
    ErrorQuestionId errorQuestionId;

    public ErrorQuestionCheckAction()
    {
    }

    public ErrorQuestionCheckAction(ErrorQuestionId errorQuestionId)
    {
        this.errorQuestionId = errorQuestionId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return checkErrorQuestion();
    }

    public Boolean checkErrorQuestion()
        throws Exception
    {
        return ExerciseRequests.updateQuestionState(errorQuestionId);
    }
}
