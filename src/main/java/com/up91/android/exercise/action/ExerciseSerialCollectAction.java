/*
 * Loads an ExerciseSerial built around one SpCollectQuestion through
 * ExerciseRequests.loadCollectSerial. Its getter has the same name as ExerciseSerialAction's
 * getter but calls a different source.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseRequests;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;

import java.io.Serializable;

public class ExerciseSerialCollectAction implements FrameAction
{
    private int userId;

    private SpCollectQuestion question;

    private int paperId;

    public ExerciseSerialCollectAction()
    {
    }

    /**
     * Arguments come in the order userId, paperId, question, which matches the order passed to
     * loadCollectSerial. The fields are declared in a different order, which has no effect.
     */
    public ExerciseSerialCollectAction(int userId, int paperId, SpCollectQuestion question)
    {
        this.userId = userId;
        this.paperId = paperId;
        this.question = question;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getExerciseSerial();
    }

    public ExerciseSerial getExerciseSerial()
        throws Exception
    {
        return ExerciseRequests.loadCollectSerial(userId, paperId, question);
    }

}
