/*
 * Asks PaperService.getPaperList for the entries of a paper of a given type and returns the
 * resulting ArrayList of Object.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperListAction implements FrameAction
{
    private int paperId;

    private int type;

    public PaperListAction()
    {
    }

    public PaperListAction(int paperId, int type)
    {
        this.paperId = paperId;
        this.type = type;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getPaperList();
    }

    /**
     * The elements are typed Object, so callers must check each element's class before casting.
     */
    public ArrayList<Object> getPaperList()
        throws Exception
    {
        return PaperService.getPaperList(paperId, type);
    }
}
