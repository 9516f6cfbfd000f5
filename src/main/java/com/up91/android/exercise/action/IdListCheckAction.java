/*
 * Passes a list of Integer ids to PaperService.checkIds and returns that Boolean as the action's
 * result.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;

import java.io.Serializable;
import java.util.ArrayList;

public class IdListCheckAction implements FrameAction
{
    private ArrayList<Integer> ids;

    public IdListCheckAction()
    {
    }

    /**
     * The list is kept by reference and is not copied or checked for null.
     */
    public IdListCheckAction(ArrayList<Integer> ids)
    {
        this.ids = ids;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return checkIds();
    }

    public Boolean checkIds()
        throws Exception
    {
        return PaperService.checkIds(ids);
    }
}
