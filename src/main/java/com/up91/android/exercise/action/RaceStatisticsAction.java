/*
 * Fetches RaceStatistics for one race id through RaceStatisticsLoader.fetchRaceStatistics and
 * returns it as the action result.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.RaceStatisticsLoader;
import com.up91.android.exercise.service.model.race.RaceStatistics;

import java.io.Serializable;

public class RaceStatisticsAction implements FrameAction
{
    private int raceId;

    /**
     * The empty constructor leaves raceId at 0, and 0 is then the id requested.
     */
    public RaceStatisticsAction()
    {
    }

    public RaceStatisticsAction(int raceId)
    {
        this.raceId = raceId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRaceStatistics();
    }

    public RaceStatistics getRaceStatistics()
        throws Exception
    {
        return RaceStatisticsLoader.fetchRaceStatistics(raceId);
    }
}
