/*
 * Submits a map of answer lists keyed by Integer through ExerciseRequests.submitBrushAnswerMap.
 * The action's result is the None value that call returns.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AnswerMapSubmitAction implements FrameAction
{
    private HashMap<Integer, ArrayList<BrushAnswer>> answerMap;

    public AnswerMapSubmitAction()
    {
    }

    /**
     * The map is held by reference until execute runs, so entries the caller adds or removes in
     * the meantime are submitted as they stand.
     */
    public AnswerMapSubmitAction(HashMap<Integer, ArrayList<BrushAnswer>> answerMap)
    {
        this.answerMap = answerMap;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return submitAnswerMap();
    }

    public None submitAnswerMap()
        throws Exception
    {
        return ExerciseRequests.submitBrushAnswerMap(answerMap);
    }
}
