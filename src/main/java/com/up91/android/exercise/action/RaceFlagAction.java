/*
 * Starts a race for a user by calling ExerciseService.startRace and returns the
 * RequestBooleanResult.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.RequestBooleanResult;

import java.io.Serializable;

public class RaceFlagAction implements FrameAction
{
    private int raceId;

    private int userId;

    public RaceFlagAction()
    {
    }

    /**
     * raceId comes first, both here and in the service call. UserRaceStateAction takes the same
     * two ids the other way round.
     */
    public RaceFlagAction(int raceId, int userId)
    {
        this.raceId = raceId;
        this.userId = userId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRaceFlag();
    }

    public RequestBooleanResult getRaceFlag()
        throws Exception
    {
        return ExerciseService.startRace(raceId, userId);
    }

}
