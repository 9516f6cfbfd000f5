/*
 * Ends a race for a user through ExerciseService.endRace and returns the RequestBooleanResult. It
 * mirrors RaceFlagAction, which calls startRace with the same two fields.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.RequestBooleanResult;

import java.io.Serializable;

public class RequestBooleanAction implements FrameAction
{
    private int raceId;

    private int userId;

    public RequestBooleanAction()
    {
    }

    public RequestBooleanAction(int raceId, int userId)
    {
        this.raceId = raceId;
        this.userId = userId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRequestBoolean();
    }

    public RequestBooleanResult getRequestBoolean()
        throws Exception
    {
        return ExerciseService.endRace(raceId, userId);
    }

}
