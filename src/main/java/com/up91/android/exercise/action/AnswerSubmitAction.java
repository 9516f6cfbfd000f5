/*
 * Wraps ExerciseRequests.submitBrushAnswersForSerial as a FrameAction. It submits a list of
 * answers for a paper identified by a String rather than an int and returns that call's Boolean.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerSubmitAction implements FrameAction
{
    private String paperId;
    private ArrayList<BrushAnswer> answers;

    public AnswerSubmitAction()
    {
    }

    /**
     * Neither argument is checked or copied here, so a null goes straight through to the request.
     */
    public AnswerSubmitAction(String paperId, ArrayList<BrushAnswer> answers)
    {
        this.paperId = paperId;
        this.answers = answers;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return submitAnswers();
    }

    public Boolean submitAnswers()
        throws Exception
    {
        return ExerciseRequests.submitBrushAnswersForSerial(paperId, answers);
    }
}
