/*
 * Sends a map of answer lists, together with a paper id, an index and a mode, to
 * ExerciseRequests.refreshBrushQuestions and returns the RefreshQuestion it yields.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RefreshQuestionAction implements FrameAction
{
    /**
     * Each Integer key maps to a list of BrushAnswer entries. The map belongs to the caller and is
     * not copied, so later changes show up at execution.
     */
    private HashMap<Integer, ArrayList<BrushAnswer>> answerMap;
    private int paperId;
    private int index;
    private int mode;

    public RefreshQuestionAction()
    {
    }

    public RefreshQuestionAction(HashMap<Integer, ArrayList<BrushAnswer>> answerMap,
        int paperId, int index, int mode)
    {
        this.answerMap = answerMap;
        this.paperId = paperId;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRefreshQuestion();
    }

    /**
     * Arguments are passed in constructor order: map, paperId, index, mode.
     */
    public RefreshQuestion getRefreshQuestion()
        throws Exception
    {
        return ExerciseRequests.refreshBrushQuestions(answerMap, paperId, index, mode);
    }

}
