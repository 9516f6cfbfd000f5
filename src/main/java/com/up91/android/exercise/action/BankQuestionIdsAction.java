package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FrameAction that builds a smart exercise from a question bank and returns its question ids.
 */
public class BankQuestionIdsAction implements FrameAction
{
    private int bankId;

    public BankQuestionIdsAction()
    {
    }

    public BankQuestionIdsAction(int bankId)
    {
        this.bankId = bankId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getQuestionIds();
    }

    public ArrayList<Integer> getQuestionIds()
        throws Exception
    {
        return ExerciseRequests.loadSerialQuestionIds(bankId);
    }
}
