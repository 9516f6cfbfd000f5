/*
 * Retrieves a rank list for a race through RaceRankService.fetchRaceRankList, passing the race id
 * and a count as given.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.RaceRankService;
import com.up91.android.exercise.service.model.race.Rank;

import java.io.Serializable;
import java.util.ArrayList;

public class RankListAction implements FrameAction
{
    private int raceId;
    private int count;

    public RankListAction()
    {
    }

    public RankListAction(int raceId, int count)
    {
        this.raceId = raceId;
        this.count = count;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRankList();
    }

    /**
     * count is not checked here, so 0 or a negative value reaches the service as it is.
     */
    public ArrayList<Rank> getRankList()
        throws Exception
    {
        return RaceRankService.fetchRaceRankList(raceId, count);
    }
}
