/*
 * Fetches the ExerciseSerial for a user and a paper through ExerciseService.fetchExerciseSerial.
 * The two ids are the action's whole state.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.question.ExerciseSerial;

import java.io.Serializable;

public class ExerciseSerialAction implements FrameAction
{
    private int userId;

    private int paperId;

    public ExerciseSerialAction()
    {
    }

    public ExerciseSerialAction(int userId, int paperId)
    {
        this.userId = userId;
        this.paperId = paperId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getExerciseSerial();
    }

    /**
     * Returns the service result as it is, so a null from the service reaches the framework
     * unchanged.
     */
    public ExerciseSerial getExerciseSerial()
        throws Exception
    {
        return ExerciseService.fetchExerciseSerial(userId, paperId);
    }
}
