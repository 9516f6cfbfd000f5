/*
 * Packs an ad id, deal type and count into a FrameAction so the framework can run the ad-result
 * request later. Execute returns the AdLoader.loadAdResult result, and any exception it throws
 * reaches the caller.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.AdLoader;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.io.Serializable;

public class AdResDealAction implements FrameAction
{
    private int dealType;
    private int adId;
    private int count;

    public AdResDealAction(int adId, int dealType, int count)
    {
        this.adId = adId;
        this.dealType = dealType;
        this.count = count;
    }

    /**
     * Without arguments all three fields stay 0, and those zeros are what gets sent.
     */
    public AdResDealAction()
    {
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getAdResDealResult();
    }

    public AdResDealResult getAdResDealResult()
        throws Exception
    {
        return AdLoader.loadAdResult(adId, dealType, count);
    }
}
