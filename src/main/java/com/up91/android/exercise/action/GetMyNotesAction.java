/*
 * Frame action whose execute returns the user's own notes on one question of the given course
 * through QuestionService.getMyNotes. That call asks the server for the first 20 notes, throws
 * BizException on a server error and returns an empty list, never null, when no data comes back.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FrameAction returning the user's own notes on a question.
 */
public class GetMyNotesAction implements FrameAction
{
    private int courseId;

    private int questionId;

    /**
     * Leaves both ids at 0.
     */
    public GetMyNotesAction()
    {
    }

    public GetMyNotesAction(int courseId, int questionId)
    {
        this.courseId = courseId;
        this.questionId = questionId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getMyNotes();
    }

    public ArrayList<Note> getMyNotes()
        throws Exception
    {
        return QuestionService.getMyNotes(courseId, questionId);
    }
}
