/*
 * Sends a user's answers for one paper through ExerciseService.submitRaceAnswers. The call is
 * wrapped as a FrameAction whose result is the returned RequestBooleanResult.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerListRequestAction implements FrameAction
{
    private int userId;

    private int paperId;

    private ArrayList<RequestAnswer> answers;

    public AnswerListRequestAction()
    {
    }

    /**
     * Keeps the caller's list itself, so changing it before execute changes what is sent.
     */
    public AnswerListRequestAction(int userId, int paperId, ArrayList<RequestAnswer> answers)
    {
        this.userId = userId;
        this.paperId = paperId;
        this.answers = answers;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return requestAnswers();
    }

    /**
     * Exceptions from the service are not caught here and reach whoever runs the action.
     */
    public RequestBooleanResult requestAnswers()
        throws Exception
    {
        return ExerciseService.submitRaceAnswers(userId, paperId, answers);
    }
}
