/*
 * Syncs a list of question ids for a paper through QuestionService.syncQuestionIds and returns the
 * None value that call produces.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.ad.QuestionService;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionIdSyncAction implements FrameAction
{
    private int paperId;

    private ArrayList<Integer> questionIds;

    public QuestionIdSyncAction()
    {
    }

    public QuestionIdSyncAction(int paperId, ArrayList<Integer> questionIds)
    {
        this.paperId = paperId;
        this.questionIds = questionIds;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return syncQuestionIds();
    }

    /**
     * The service takes the id list first and the paper id second, the reverse of this class's
     * constructor.
     */
    public None syncQuestionIds()
        throws Exception
    {
        return QuestionService.syncQuestionIds(questionIds, paperId);
    }

}
