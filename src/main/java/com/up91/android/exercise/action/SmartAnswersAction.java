package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FrameAction that takes the user's answers to questions of a smart exercise serial into the
 * local store; false when the server has none.
 */
public class SmartAnswersAction implements FrameAction
{
    private String serialId;

    private ArrayList<Integer> questionIds;

    public SmartAnswersAction()
    {
    }

    public SmartAnswersAction(String serialId, ArrayList<Integer> questionIds)
    {
        this.serialId = serialId;
        this.questionIds = questionIds;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return loadAnswers();
    }

    public Boolean loadAnswers()
        throws Exception
    {
        return ExerciseRequests.saveUserAnswers(serialId, questionIds);
    }
}
