package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

/**
 * FrameAction returning the first notes on a question: the user's own and the first paperId of the
 * others'.
 */
public class NoteListAction implements FrameAction
{
    private int userId;

    private int paperId;

    public NoteListAction()
    {
    }

    public NoteListAction(int userId, int paperId)
    {
        this.userId = userId;
        this.paperId = paperId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getNotes();
    }

    public NoteListResult getNotes()
        throws Exception
    {
        return QuestionService.getNoteList(userId, 0, paperId);
    }
}
