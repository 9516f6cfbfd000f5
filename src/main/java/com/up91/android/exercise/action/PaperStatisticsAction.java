/*
 * Fetches PaperStatistics for several papers in one call to PaperService.getPaperStatistics and
 * returns the list.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperStatisticsAction implements FrameAction
{
    private ArrayList<Integer> paperIds;

    public PaperStatisticsAction()
    {
    }

    /**
     * The id list is stored by reference, and an empty or null list is passed on unchanged.
     */
    public PaperStatisticsAction(ArrayList<Integer> paperIds)
    {
        this.paperIds = paperIds;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getPaperStatistics();
    }

    public ArrayList<PaperStatistics> getPaperStatistics()
        throws Exception
    {
        return PaperService.getPaperStatistics(paperIds);
    }

}
