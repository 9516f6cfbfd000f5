/*
 * Frame action whose execute returns, through QuestionService.getNoteList, the user's own notes
 * followed by page pageIndex of other users' notes, with the count of both. The course is the
 * user's current course. The call also saves the notes locally: page 0 replaces the saved list,
 * and later pages are stored at offset pageIndex * pageSize.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

/**
 * FrameAction returning the user's own notes on a question followed by a page of the others'.
 */
public class GetNoteListAction implements FrameAction
{
    private int questionId;

    /**
     * Counted from 0; only page 0 replaces the locally saved notes.
     */
    private int pageIndex;

    private int pageSize;

    public GetNoteListAction()
    {
    }

    public GetNoteListAction(int questionId, int pageIndex, int pageSize)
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
        return QuestionService.getNoteList(questionId, pageIndex, pageSize);
    }
}
