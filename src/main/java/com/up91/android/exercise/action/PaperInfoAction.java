/*
 * Retrieves PaperInfo for one paper through PaperService.getPaperInfo, passing the reset flag and
 * the mode exactly as given.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;
import com.up91.android.exercise.service.model.paper.PaperInfo;

import java.io.Serializable;

public class PaperInfoAction implements FrameAction
{
    private int paperId;

    private boolean isReset;

    private int mode;

    /**
     * A default-constructed action requests paper 0 with isReset false and mode 0.
     */
    public PaperInfoAction()
    {
    }

    public PaperInfoAction(int paperId, boolean isReset, int mode)
    {
        this.paperId = paperId;
        this.isReset = isReset;
        this.mode = mode;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getPaperInfo();
    }

    public PaperInfo getPaperInfo()
        throws Exception
    {
        return PaperService.getPaperInfo(paperId, isReset, mode);
    }
}
