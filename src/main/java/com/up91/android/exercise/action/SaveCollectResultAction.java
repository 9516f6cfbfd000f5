/*
 * Saves a SaveCollectResult through PaperService.saveCollectResult and returns the None value that
 * call returns.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.ad.PaperService;
import com.up91.android.exercise.service.model.SaveCollectResult;

import java.io.Serializable;

public class SaveCollectResultAction implements FrameAction
{
    private SaveCollectResult result;

    public SaveCollectResultAction()
    {
    }

    /**
     * The result object is held by reference, so edits made to it before execute runs are what
     * gets saved.
     */
    public SaveCollectResultAction(SaveCollectResult result)
    {
        this.result = result;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return saveCollectResult();
    }

    public None saveCollectResult()
        throws Exception
    {
        return PaperService.saveCollectResult(result);
    }
}
