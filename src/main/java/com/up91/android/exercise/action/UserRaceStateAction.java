/*
 * Fetches the UserRaceState for a user in a race through ExerciseService.fetchUserRaceState.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.UserRaceState;

import java.io.Serializable;

public class UserRaceStateAction implements FrameAction
{
    private int userId;
    private int raceId;

    public UserRaceStateAction()
    {
    }

    /**
     * userId comes before raceId here, unlike RaceFlagAction and RequestBooleanAction, and the ids
     * are passed to the service in that order.
     */
    public UserRaceStateAction(int userId, int raceId)
    {
        this.userId = userId;
        this.raceId = raceId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getUserRaceState();
    }

    public UserRaceState getUserRaceState()
        throws Exception
    {
        return ExerciseService.fetchUserRaceState(userId, raceId);
    }
}
