/*
 * Captures the paging and mode parameters for loading question ids. When executed, it returns the
 * BrushQuestionIds from ExerciseRequests.loadBrushQuestionIds.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;

import java.io.Serializable;

public class BrushQuestionIdsAction implements FrameAction
{
    private int userId;

    private String brushKey;

    private int count;

    private int offset;

    private int mode;

    private int paperId;

    /**
     * Without arguments brushKey is null and every number is 0.
     */
    public BrushQuestionIdsAction()
    {
    }

    /**
     * The constructor takes count, offset, mode, but the loader expects mode, count, offset. The
     * getter reorders them, so keep both orders in mind when adding parameters.
     */
    public BrushQuestionIdsAction(int userId, String brushKey, int count, int offset, int mode,
        int paperId)
    {
        this.userId = userId;
        this.brushKey = brushKey;
        this.count = count;
        this.offset = offset;
        this.mode = mode;
        this.paperId = paperId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getBrushQuestionIds();
    }

    public BrushQuestionIds getBrushQuestionIds()
        throws Exception
    {
        return ExerciseRequests.loadBrushQuestionIds(userId, brushKey, mode, count, offset,
            paperId);
    }

}
