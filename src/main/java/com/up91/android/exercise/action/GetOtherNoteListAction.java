/*
 * Frame action whose execute returns one page of other users' notes on a question in the current
 * course, with their total count. Nothing is saved locally. When the server sends no data, the
 * result is an empty list with count 0, never null.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

/**
 * FrameAction returning a page of the other users' notes on a question.
 */
public class GetOtherNoteListAction implements FrameAction
{
    private int questionId;

    /**
     * Passed unchanged to the server together with pageSize.
     */
    private int pageIndex;

    private int pageSize;

    public GetOtherNoteListAction()
    {
    }

    public GetOtherNoteListAction(int questionId, int pageIndex, int pageSize)
    {
        this.questionId = questionId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getNoteList();
    }

    public NoteListResult getNoteList()
        throws Exception
    {
        return QuestionService.getOtherNoteList(questionId, pageIndex, pageSize);
    }
}
