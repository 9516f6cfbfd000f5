/*
 * Loads SmartStatistics for a subject through SmartStatisticsService.fetchSmartStatistics. The
 * subject id is a String, and the empty constructor leaves it null, which is then passed to the
 * service.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.SmartStatisticsService;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.io.Serializable;

public class SmartStatisticsAction implements FrameAction
{
    private String subjectId;

    public SmartStatisticsAction()
    {
    }

    public SmartStatisticsAction(String subjectId)
    {
        this.subjectId = subjectId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getSmartStatistics();
    }

    public SmartStatistics getSmartStatistics()
        throws Exception
    {
        return SmartStatisticsService.fetchSmartStatistics(subjectId);
    }
}
