package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FrameAction returning the note list for paperId from QuestionService; a no-arg instance asks for
 * paper 0.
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

    public ArrayList<Note> getNotes()
        throws Exception
    {
        return QuestionService.getNotes(paperId);
    }
}
